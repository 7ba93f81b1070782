/*
 * Hosts a WebFragment in contentFrame, under a title taken from the intent or from the page, with
 * an optional bottom button. In sign mode the button returns result 200 to the caller; otherwise
 * it opens PerfectFourMvpActivity. The fragment reports back through the SetStringPresenter
 * callbacks: a load error swaps in WebErrorFragment, and onResume restores a web fragment whenever
 * the current one is no longer attached. Both the hardware back key and the title-bar back step
 * through web history before closing the screen.
 */
package com.melvoza.independence.mvp.activity.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.interfaces.SetStringPresenter;
import com.melvoza.independence.web.WebErrorFragment;
import com.melvoza.independence.web.WebFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class IntroduceMvpActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, SetStringPresenter {

    private TextView btn_open;
    WebFragment webFragment;
    private String url = null;
    private String title = null;
    private boolean isshow=true;
    private boolean sign=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the old fragments. The loop walks from
        // the end, shows the last non-null one and hides every other one; for example, with [A, B,
        // C], C is shown and A and B are hidden.
        if (savedInstanceState != null) {
            List<Fragment> fs = getSupportFragmentManager().getFragments();
            if (fs != null && fs.size() > 0) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                boolean ishidden = false;
                for (int i = fs.size() - 1; i >= 0; i--) {
                    if (fs.get(i) != null) {
                        if (!ishidden) {
                            ishidden = true;
                            Fragment fragment = fs.get(i);
                            VdsAgent.onFragmentShow(fragmentTransaction, fragment, fragmentTransaction.show(fragment));
                        } else {
                            fragmentTransaction.hide(fs.get(i));
                        }
                    }
                }
                // Allowing state loss avoids the IllegalStateException that a normal commit throws
                // once the state has been saved.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

        setContentView(R.layout.activity_introducemvp);
        setTopCallBack(this);
        title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default title.
        if (title == null || title.equals("")) {
            title = "尖职管家";
        }
        setTitle(title);
        url = getIntent().getStringExtra("url");

        btn_open = (TextView) findViewById(R.id.btn_open);
        // Both flags default to showing the button in its normal, non-sign mode.
        isshow=getIntent().getBooleanExtra("isshow",true);
        sign=getIntent().getBooleanExtra("sign",false);
        if(sign){
            btn_open.setText("我同意并报名");
            btn_open.setBackgroundColor(Color.parseColor("#80e7e7e7"));
            btn_open.setTextColor(Color.parseColor("#459bff"));
        }
        if(!isshow){
            btn_open.setVisibility(View.GONE);
        }else {
            btn_open.setVisibility(View.VISIBLE);
        }
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In sign mode the caller gets result code 200 and this screen closes. Otherwise
                // the next step opens on top and this screen stays on the back stack.
                if(sign){
                    setResult(200);
                    finish();
                }else {
                    startActivity(new Intent(IntroduceMvpActivity.this, PerfectFourMvpActivity.class));
                }
            }
        });
        showWebFragment();
    }


    /**
     * Replaces whatever sits in contentFrame with a fresh WebFragment. executePendingTransactions
     * applies it immediately, so webFragment is attached when this returns. onCreate calls this,
     * and onResume calls it again only when the error view has replaced it, so web history
     * survives resumes.
     */
    public void showWebFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        webFragment = new WebFragment();
        // Registers this activity as the callback target, so the fragment's setUrl, setSharTitle
        // and showErroFragment(String) calls land here.
        webFragment.setStringPresenter(IntroduceMvpActivity.this);
        VdsAgent.onFragmentTransactionReplace(ft, R.id.contentFrame, webFragment,
                ft.replace(R.id.contentFrame, webFragment));
        ft.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * Replaces the web view with the error view. The webFragment field still points at the removed
     * fragment, and its isAdded() then returns false, which is what makes onResume rebuild it.
     */
    public void showErroFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        WebErrorFragment webErrorFragment = new WebErrorFragment();
        VdsAgent.onFragmentTransactionReplace(ft, R.id.contentFrame, webErrorFragment,
                ft.replace(R.id.contentFrame, webErrorFragment));
        ft.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds only when there is no fragment or the error view has detached it, so a plain
        // resume keeps the existing page.
        if (webFragment == null || !webFragment.isAdded()) {
            showWebFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first press. Key repeats and other keys return false and fall through
        // to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webFragment == null) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && webFragment.canGoBack()) { // 表示按返回键
                // 时的操作
                webFragment.goBack(); // 后退
                return true; // 已处理

            } else {
                // With no web history left, the back key closes the screen.
                finish();
                return false;
            }

        }
        return false;
    }

    @Override
    public void onBack() {
        // Mirrors the hardware back key: web history first, then close.
        if (webFragment.canGoBack()) {
            webFragment.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onEdit() {

    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setSharTitle(String sharTitle) {
        // Null or empty titles from the page are ignored, so the current title stays.
        if (sharTitle != null && !sharTitle.equals("")) {
            title = sharTitle;
            setTitle(title);
        }
    }

    @Override
    public void showErroFragment(String url) {
        showErroFragment();
    }
}
