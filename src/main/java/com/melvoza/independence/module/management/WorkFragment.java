/*
 * Hosts the work tab, showing one of two child lists in the R.id.view container and reflecting the
 * login state. onCreateView creates the presenter and fragment manager, recovers the children by
 * tags "1" and "2" after recreation, shows the first list, and asks the presenter for the sign
 * work count. When the user is logged in, it also asks for the status. The presenter answers
 * through signCount and showStatus. signCount stores the count and bean that the sign-in button
 * routes on, and showStatus switches the header between headRl and wdjz. onHiddenChanged repeats
 * the login check each time the tab is shown again.
 */
package com.melvoza.independence.module.management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.module.checkin.NoSignMvpActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.management.mvp.MvpManagementFragment;
import com.melvoza.independence.module.management.mvp.MvpWorkPresenter;
import com.melvoza.independence.module.management.mvp.MvpWorkView;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;
import com.melvoza.independence.ui.activity.AttendanceActivity;
import com.melvoza.independence.util.LoginUtils;

import java.util.List;

/**
 * Work tab host. It swaps two child lists (ManagementFragment under tag "1", MvpManagementFragment
 * under tag "2"), shows the login bar when logged out, and routes the sign-in button by the loaded
 * sign count.
 */
public class WorkFragment extends BaseFragment implements MvpWorkView, View.OnClickListener {

    private View view;
    private TextView wdjz;
    private RelativeLayout headRl;
    private TextView t1;
    private TextView t2;


    private TextView btnLogin;   //登录按钮
    private LinearLayout llTab;  //登录到招聘切换

    /**
     * Created in onCreateView with this fragment as its view, so its results come back through
     * signCount and showStatus.
     */
    public MvpWorkPresenter mvpPresenter;
    private ImageView siginInBtn;

    /**
     * Null until first shown or recovered by tag; showFragment adds a child only while its field
     * is null.
     */
    private ManagementFragment fragment1;
    private MvpManagementFragment fragment2;

    private FragmentManager mFragmentManager;
    /**
     * Stays -1 until the first signCount callback, then holds the size of the last delivered list;
     * the sign-in button ignores clicks while it is -1.
     */
    private int signCount = -1;
    /**
     * First item of the last non-empty sign list, passed to AttendanceActivity; an empty list
     * leaves the previous bean in place.
     */
    private MyMvpWorkBean mvpWorkBean;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mvpPresenter = new MvpWorkPresenter(this, getActivity());

        // Children go into the activity's manager, so tags "1" and "2" are looked up in that same
        // manager after recreation.
        mFragmentManager = getActivity().getSupportFragmentManager();

        // After recreation the manager has already re-added the children, so fetching them by tag
        // keeps showFragment from adding second copies.
        if (savedInstanceState != null) {
            fragment1 = (ManagementFragment) mFragmentManager.findFragmentByTag("1");
            fragment2 = (MvpManagementFragment) mFragmentManager.findFragmentByTag("2");
        }

        view = inflater.inflate(R.layout.fragment_work, null);
        initView();
        // Must follow initView, because setTitleBtnView touches t1, t2 and siginInBtn.
        showFragment(false);
        // The count is requested whether or not the user is logged in.
        mvpPresenter.loadSignWorkCount();

        //判断登录
        if (!LoginUtils.isLogin()) {
            llTab.setVisibility(View.VISIBLE);
        } else {
            llTab.setVisibility(View.GONE);
            // Status is only requested when logged in; its answer arrives in showStatus.
            mvpPresenter.loadStatus();
        }
        return view;
    }

    /**
     * false shows ManagementFragment (t1), true shows MvpManagementFragment (t2). Each is created
     * once and afterwards only hidden or shown, so its state survives tab switches.
     */
    private void showFragment(boolean i) {

        setTitleBtnView(i);

        FragmentTransaction mTran = mFragmentManager.beginTransaction();
        // Hides both existing children first, so that after commit only the chosen one is visible.
        hideFragment(mTran);
        if (!i) {
            if (fragment1 == null) {
                fragment1 = new ManagementFragment();
                mTran.add(R.id.view, fragment1, "1");
            } else {
                mTran.show(fragment1);
            }
        } else {
            if (fragment2 == null) {
                fragment2 = new MvpManagementFragment();
                mTran.add(R.id.view, fragment2, "2");
            } else {
                mTran.show(fragment2);
            }
        }
        // Lets the switch commit even after the activity saved its state, at the cost that this
        // change may be absent after a restore.
        mTran.commitAllowingStateLoss();
    }

    /**
     * Null checks skip children that were never created.
     */
    private void hideFragment(FragmentTransaction mTran) {
        if (fragment1 != null) mTran.hide(fragment1);
        if (fragment2 != null) mTran.hide(fragment2);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * With show/hide tab switching this runs whenever the host toggles this fragment, so the login
     * bar and status are rechecked each time the tab reappears.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //判断登录
            if (!LoginUtils.isLogin()) {
                llTab.setVisibility(View.VISIBLE);
            } else {
                llTab.setVisibility(View.GONE);
                mvpPresenter.loadStatus();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        llTab = (LinearLayout) view.findViewById(R.id.linearLayout_tab);
        btnLogin = (TextView) view.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        t1 = (TextView) view.findViewById(R.id.t1);
        t1.setOnClickListener(this);
        t2 = (TextView) view.findViewById(R.id.t2);
        t2.setOnClickListener(this);

        wdjz = (TextView) view.findViewById(R.id.wdjz);
        siginInBtn = (ImageView) view.findViewById(R.id.siginInBtn);
        siginInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a fresh count, but routes on the count already stored. For example, a
                // stored 2 opens AttendanceActivity with the first bean, and a stored 0 opens
                // NoSignMvpActivity.
                mvpPresenter.loadSignWorkCount();

                if (signCount == -1) return;
                if (signCount > 0) {
                    startActivity(new Intent(getActivity(), AttendanceActivity.class).putExtra("bean", mvpWorkBean));
                } else {
                    startActivity(new Intent(getActivity(), NoSignMvpActivity.class));
                }

            }
        });
        headRl = (RelativeLayout) view.findViewById(R.id.headRl);
    }


    /**
     * t1 and t2 switch children; the login button opens LoginActivity through the host activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t1:
                showFragment(false);
                break;

            case R.id.t2:
                showFragment(true);
                break;

            case R.id.btn_login:
                String termService = MetaDataManager.getInstance(getActivity()).getTerm_of_service_url();

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("term_service_url", termService);
                // Started from the activity, so the result with request code 101 is delivered to
                // the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 101);
                getActivity().overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    /**
     * true highlights t2 and shows the sign-in button; false highlights t1 and hides it, so
     * sign-in is offered only with the second list.
     */
    public void setTitleBtnView(boolean isYue) {
        if (isYue) {
            t2.setTextColor(Color.parseColor("#ffffff"));
            t2.setBackgroundResource(R.drawable.red_yuanjiao_shixing);
            t1.setTextColor(Color.parseColor("#dddddd"));
            t1.setBackgroundColor(Color.argb(0, 0, 0, 0));
            siginInBtn.setVisibility(View.VISIBLE);
        } else {
            t2.setTextColor(Color.parseColor("#dddddd"));
            t2.setBackgroundColor(Color.argb(0, 0, 0, 0));
            t1.setTextColor(Color.parseColor("#ffffff"));
            t1.setBackgroundResource(R.drawable.red_yuanjiao_shixing);
            siginInBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Forwards the refresh to the child matching isYue; if that child was never created, nothing
     * happens.
     */
    public void onRefresh(boolean isYue) {
        if (isYue) {
            if (fragment2 != null) {
                fragment2.onRefresh();
            }
        } else {
            if (fragment1 != null) {
                fragment1.onRefresh();
            }
        }
    }


    @Override
    public void showStatus(int code, String msg) {
        // Code 115 shows headRl and hides wdjz; any other code does the reverse.
        if (code != 115) {
            headRl.setVisibility(View.GONE);
            wdjz.setVisibility(View.VISIBLE);
        } else {
            headRl.setVisibility(View.VISIBLE);
            wdjz.setVisibility(View.GONE);
        }
    }

    @Override
    public void signCount(List<MyMvpWorkBean> data) {
        signCount = data.size();
        if (signCount > 0) {
            mvpWorkBean = data.get(0);
        }
    }
}
