/*
 * Hosts a WebFragment in R.id.contentFrame, with a title bar whose back and edit buttons drive web
 * history, closing and sharing. Launch parameters are read from the Intent in onCreate. The
 * fragment gets this activity as its SetStringPresenter to report URL and title changes.
 * showErroFragment swaps in WebErrorFragment, whose retry button calls showWebFragment to build a
 * fresh WebFragment. When baoming is true the edit button closes the page. Otherwise it opens the
 * Umeng share board with a link built from the share fields, falling back to the page URL, title
 * and a built-in logo.
 */
package com.melvoza.independence.web;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.glide.GlideUtils;
import com.melvoza.independence.interfaces.SetStringPresenter;
import com.melvoza.independence.util.ShareUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.List;

/**
 * 依赖于WebFragment
 */
@Route(value = "WebActivity")
public class WebActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, SetStringPresenter {

    /**
     * Marked for the router's injector, but onCreate reads each of these again from the Intent, so
     * the onCreate values are the ones that count.
     */
    @InjectParam
    String title;
    @InjectParam
    String url;
    @InjectParam
    String shareUrl;
    @InjectParam
    String shareDesc;
    @InjectParam
    String sharePic;
    @InjectParam
    String shareTitle;
    @InjectParam
    int noShare;
    @InjectParam
    int page;
    @InjectParam
    boolean baoming;
    /**
     * The fragment most recently created by showWebFragment; back handling delegates web history
     * to it.
     */
    WebFragment webFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复时只显示最上层的fragment，其余隐藏
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                boolean haveShowing = false;//是否已经show fragment
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    if (fragments.get(i) != null) {
                        if (!haveShowing) {
                            haveShowing = true;
                            VdsAgent.onFragmentShow(mFragmentTransaction, fragments.get(i), mFragmentTransaction.show(fragments.get(i)));
                        } else {
                            mFragmentTransaction.hide(fragments.get(i));
                        }
                    }
                }
                mFragmentTransaction.commitAllowingStateLoss();
            }
        }
        setContentView(R.layout.activity_web);
        setTopCallBack(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        baoming = intent.getBooleanExtra("baoming", false);
        url = intent.getStringExtra("url");
        shareUrl = intent.getStringExtra("shareUrl");
        // Accepts "share_url" as an alternate key when "shareUrl" is missing or empty.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = intent.getStringExtra("share_url");
        }
        shareDesc = intent.getStringExtra("shareDesc");
        sharePic = intent.getStringExtra("sharePic");
        shareTitle = intent.getStringExtra("shareTitle");
        // -1 marks that no int extra was sent, so the String form can be tried below.
        noShare = intent.getIntExtra("noShare", -1);
        page = intent.getIntExtra("page", 0);
        if (page != 0) {
            setPage(page);
        }
        setTitle(title);
        // With baoming set, the edit button reads 完成, and the String noShare fallback is skipped
        // because onEdit never checks noShare in that mode.
        if (baoming) {
            setEditTitle("完成");
            setBack(true);
        } else {
            if (noShare == -1) {
                // For callers that send noShare as a String: absent or empty gives 0, and "1"
                // gives 1, which later suppresses sharing.
                noShare = Integer.parseInt(TextUtils.isEmpty(intent.getStringExtra("noShare")) ? "0" : intent.getStringExtra("noShare"));
            }
        }
        showWebFragment();
    }

    /**
     * Creates a new WebFragment each time, so a retry from the error screen loads the page from
     * scratch; executePendingTransactions applies the replacement before the method returns.
     */
    public void showWebFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        webFragment = new WebFragment();
        // Makes this activity the fragment's SetStringPresenter, whose methods here update url and
        // title or switch to the error screen.
        webFragment.setStringPresenter(this);
        VdsAgent.onFragmentTransactionReplace(mFragmentTransaction, R.id.contentFrame, webFragment,
                mFragmentTransaction.replace(R.id.contentFrame, webFragment));
        mFragmentTransaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();

    }

    /**
     * Replaces whatever is in R.id.contentFrame with the retry screen.
     */
    public void showErroFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        WebErrorFragment errorFragment = new WebErrorFragment();
        VdsAgent.onFragmentTransactionReplace(mFragmentTransaction, R.id.contentFrame, errorFragment,
                mFragmentTransaction.replace(R.id.contentFrame, errorFragment));
        mFragmentTransaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles only the first back key event of a press and ignores auto-repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webFragment != null) {
                // Consumes back while the page has history; otherwise it finishes the activity and
                // returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && webFragment.canGoBack()) {
                    webFragment.goBack();
                    return true;
                } else {
                    finish();
                }
            } else {
                return false;
            }


        }
        return false;


    }

    @Override
    public void onBack() {
        // Title bar back follows the same history-first rule as the hardware back key.
        if (webFragment.canGoBack()) {
            webFragment.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onEdit() {
        if (baoming) {
            finish();
        } else {
            if (page != 0) {
                setPoint(6);
            }
            // noShare of 1 turns sharing off; 0 and -1 both allow it.
            if (noShare == 1) {
                return;
            }
            // Each share field falls back on its own: with shareUrl empty and shareTitle "Job",
            // the link is url and the title is "Job".
            UMWeb umWeb = new UMWeb(TextUtils.isEmpty(shareUrl) ? url : shareUrl);
            umWeb.setTitle(TextUtils.isEmpty(shareTitle) ? title : shareTitle);
            umWeb.setDescription(TextUtils.isEmpty(shareDesc) ? "我在小橙发现一个很不错的兼职岗位,感觉很适合你,快去看看吧" : shareDesc);
            if (TextUtils.isEmpty(sharePic)) {
                umWeb.setThumb(new UMImage(this, R.drawable.share_logo));
                ShareUtil.openBoardAndShare(WebActivity.this, umWeb);
            } else {
                // The custom thumbnail is downloaded first, and the board opens only once the file
                // is ready; on failure the built-in logo is used so the share still opens.
                Glide.with(this).load(GlideUtils.getGlideUrl(sharePic)).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        umWeb.setThumb(new UMImage(WebActivity.this, resource));
                        ShareUtil.openBoardAndShare(WebActivity.this, umWeb);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        umWeb.setThumb(new UMImage(WebActivity.this, R.drawable.share_logo));
                        ShareUtil.openBoardAndShare(WebActivity.this, umWeb);
                    }
                });
            }
        }
    }

    @Override
    public void setUrl(String url) {
        // Changes only the link onEdit shares when shareUrl is empty; the loaded page is not
        // touched here.
        this.url = url;
    }

    @Override
    public void setSharTitle(String sharTitle) {
        // Only fills an empty title; a title given at launch is never replaced.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(sharTitle)) {
            this.title = sharTitle;
            setTitle(this.title);
        }

    }

    @Override
    public void showErroFragment(String test) {
        showErroFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to Umeng's share API so it can deliver share results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
