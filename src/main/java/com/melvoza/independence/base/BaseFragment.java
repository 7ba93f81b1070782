/*
 * Base fragment that injects a HousekeepViewModel in onCreate, fills a shared top bar (title,
 * back, edit button) from the fragment's view, and reports show/hide changes to LogPresenter once
 * setLog has supplied a nonzero page id. It also drives a contact list: requestContactList or
 * requestContactDefault asks the view model to load, contactDataListener copies each successful
 * result into housekeepContactAdapter, and popwindow shows that same adapter in a bottom popup.
 * The top-bar and popup helpers read getView() or getActivity(), so they must run after the view
 * exists and while the fragment is attached.
 */
package com.melvoza.independence.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teldezo.common.fragment.BaseFragmentF;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.event.EventBase;
import com.teldezo.dlrbase.event.UIRefreshEvent;
import com.melvoza.independence.R;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.DaggerActivityComponent;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.response.housekeep.HousekeepContactResp;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.ui.adapter.HousekeepContactAdapter;
import com.melvoza.independence.ui.presenter.log.LogPresenter;
import com.melvoza.independence.util.ConvertUtil;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.view.FixedPopupWindow;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends BaseFragmentF {
    /**
     * Set in onAttach; null until the fragment is attached.
     */
    protected Activity mActivity;
    public TextView title;
    public View back;
    public TextView ed_text;
    public ImageView ed_image;
    public HousekeepContactAdapter housekeepContactAdapter;
    /**
     * Initial, empty backing list handed to the adapter in onCreate.
     */
    List<MultiItemEntity> list = new ArrayList<>();
    public boolean defaltContactRequestSuccess;

    /**
     * Converts scaled pixels to device pixels and truncates toward zero; for example 14sp at a
     * scaled density of 2.0 gives 28.
     */
    public static int sp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, dpVal, context.getResources()
                        .getDisplayMetrics());
    }

    /**
     * Same conversion for density-independent pixels; 10dp at density 1.5 yields 15, and 10dp at
     * 1.33 yields 13 after the cast drops the fraction.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()
                        .getDisplayMetrics());
    }

    @Inject
    HousekeepViewModel housekeepViewModel;
    /**
     * Logging parameters stored by setLog and forwarded to LogPresenter in onHiddenChanged; a null
     * or zero page_id disables that logging.
     */
    private Integer page_id = null;
    private Integer job_id = null;
    private Integer position_max = null;
    private Integer position_exit = null;
    private Boolean isCimmit = false;
    /**
     * Must be called before the fragment is shown or hidden for visibility logging to happen.
     */
    public void setLog(Integer page_id,Integer job_id,Integer position_max,Integer position_exit) {
        this.page_id = page_id;
        this.job_id = job_id;
        this.position_max = position_max;
        this.position_exit = position_exit;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public BaseFragment() {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so housekeepViewModel is set before any contact request or
        // observer; a new component is built for each fragment around its host activity.
        DaggerActivityComponent.builder().appComponent(ComponentHolder.getAppComponent()).activityModule(new ActivityModule(getActivity())).build().inject(this);

        // Asks listeners to refresh the UI each time a fragment is created, just as
        // onHiddenChanged does when it becomes visible again.
        EventBus.getDefault().post(EventBase.instance(UIRefreshEvent.class));
        // The adapter is created once here and shared by contactDataListener and popwindow.
        housekeepContactAdapter = new HousekeepContactAdapter(getActivity(), list);
    }

    /**
     * getView() is null before onCreateView returns or after the view is destroyed, so calling
     * this at those times throws.
     */
    public void setTitle(String text) {
        title = getView().findViewById(R.id.title_txt_id);
        title.setText(text);
    }

    public void setEditTitle(int ids) {
        ed_image = getView().findViewById(R.id.edit_bt_id);
        ed_image.setImageResource(ids);
    }

    public void setBack() {
        init(false);
    }

    public void setBack(boolean isVisiable) {
        init(isVisiable);
    }

    /**
     * The flag is inverted: true hides the back button (INVISIBLE keeps its space), false shows
     * it; either way tapping it finishes the host activity.
     */
    public void init(boolean isVisiable) {
        back = getView().findViewById(R.id.back_bt_id);
        if (isVisiable) {
            back.setVisibility(View.INVISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });

    }

    public void initTopView() {
        title = getView().findViewById(R.id.title_txt_id);
        back = getView().findViewById(R.id.back_bt_id);
        ed_text = getView().findViewById(R.id.edit_bt_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Moves the cursor to the end of non-empty text, e.g. after prefilling a field with "abc" the
     * cursor lands at index 3.
     */
    public void setSelection(EditText editText) {
        if (editText.getText().toString() != null && !editText.getText().toString().equals(""))
            editText.setSelection(editText.getText().length());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isCimmit = hidden;
        // Hidden sends code 2 and shown sends code 1, both with the stored job and position
        // values.
        if(page_id != null && page_id.intValue() != 0) {
            if (hidden) {
                LogPresenter.onResume(getActivity(), page_id, job_id, 2, position_max, position_exit);
            } else {
                LogPresenter.onResume(getActivity(), page_id, job_id, 1, position_max, position_exit);
            }
        }

        // Only a reveal posts UIRefreshEvent, so screens refresh when returning to this fragment,
        // not when leaving it.
        if (!hidden) {
            EventBus.getDefault().post(EventBase.instance(UIRefreshEvent.class));
        }
    }

    /**
     * Starts a load through the view model; results arrive only through the LiveData that
     * contactDataListener observes.
     */
    public void requestContactList(HousekeepContactReq housekeepContactReq) {
        housekeepViewModel.houseKeepContactList(housekeepContactReq);

    }

    public void contactDataListener() {
        // Observing with the fragment as lifecycle owner delivers results only while it is active
        // and removes the observer when it is destroyed.
        housekeepViewModel.getHouseKeepContactListData().observe(this,result -> {
            // Failed results, a null model or a null list leave the adapter's current data
            // untouched.
            if(result.getStatus()== HttpResult.Status.SUCCESS){
                if(result.getModel()!=null){
                    List<HousekeepContactResp>list= result.getModel().getValue();
                    if(list!=null)
                    {
                        // Converted entries replace the adapter data, then every group is expanded
                        // so all contacts show at once.
                        housekeepContactAdapter.setNewData(ConvertUtil.dataConvert(list));
                        housekeepContactAdapter.expandAll();
                    }
                }
            }
        });
    }

    public void requestContactDefault() {
        // Skips the request when an earlier result already holds a non-null list, so a loaded list
        // is not fetched again.
        if (housekeepViewModel.getHouseKeepContactListData().getValue()!=null &&
                ((HttpResult) housekeepViewModel.getHouseKeepContactListData().getValue()).getModel().getValue()!=null)
            return;
        // The default request filters only by the city id that GetAddressInfo reads for the host
        // activity.
        int cityshi = GetAddressInfo.getCityshi(getActivity());
        HousekeepContactReq housekeepContactReq = new HousekeepContactReq();
        housekeepContactReq.setCityId(cityshi);
        requestContactList(housekeepContactReq);

    }

    public void popwindow(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View contentView = layoutInflater.inflate(R.layout.layout_housekeep_contact,null);
        RecyclerView contactRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_contact);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_contact_cancel);
        TextView txtContactTitle = (TextView) contentView.findViewById(R.id.txt_contact_title);
        txtContactTitle.setText("答疑解惑&兼职推荐");
        contactRecyclerView.setAdapter(housekeepContactAdapter);
        // -1 is the value of MATCH_PARENT in Android layout params, so these ask for a popup as
        // large as the window.
        FixedPopupWindow pop = new FixedPopupWindow(contentView,
                -1, -1, false);
        // 需要设置一下此参数，点击外边可消失
        pop.setBackgroundDrawable(new ColorDrawable(0x55000000));
        pop.setAnimationStyle(R.style.popwin_anim_style);
        // With a null parent the popup is built and wired but never shown.
        if (parent != null) {
            pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation((PopupWindow) pop, parent, Gravity.BOTTOM, 0, 0);
        }
        // Tapping the content view outside any child that handles clicks closes the popup, as does
        // the cancel button below.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                pop.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                pop.dismiss();
            }
        });
    }

}
