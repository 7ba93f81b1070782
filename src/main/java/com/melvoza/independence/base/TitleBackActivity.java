/*
 * Base activity that manages a title bar and a popup list of housekeeping contacts fed by
 * HousekeepViewModel. Dagger injects the fields in onCreate. Subclasses call setPage with a
 * nonzero page to turn on tracking, after which lifecycle callbacks post events through PointUtil.
 * The floating button found in onResume opens the popup, and popwindow caches the popup's views in
 * fields so the observer registered by contactDataListener can switch between the success and
 * failure layouts. An EventBus message with code "123" makes MyHandler slide the floating button
 * to the nearer screen edge three seconds later.
 */
package com.melvoza.independence.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.base.BaseActivity;
import com.melvoza.independence.R;
import com.melvoza.independence.beans.MessageEvent;
import com.melvoza.independence.dagger.ComponentHolder;
import com.melvoza.independence.dagger.components.DaggerActivityComponent;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.mode.response.housekeep.HousekeepContactResp;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.ui.adapter.HousekeepContactAdapter;
import com.melvoza.independence.util.ConvertUtil;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.PointUtil;
import com.melvoza.independence.util.ScreenUtils;
import com.melvoza.independence.view.DragFloatActionButton;
import com.melvoza.independence.view.FixedPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleBackActivity extends BaseActivity {
    private TextView title;
    private View back;
    /**
     * Public so MyHandler can read it after casting. It is re-read in onResume and stays null when
     * the layout has no R.id.floatButton.
     */
    public DragFloatActionButton floatingActionButton;

    /**
     * These three are set only by popwindow, so they are null until the popup has been shown once;
     * the observer checks for null before touching them.
     */
    private LinearLayout layout_success;
    private LinearLayout layout_failed;
    private LinearLayout layout_title;

    /**
     * Injected in onCreate and used only while mPage is nonzero.
     */
    @Inject
    protected PointUtil mPointUtil; // 埋点工具

    @Inject
    HousekeepViewModel housekeepViewModel;
    /**
     * Built once in onCreate over the list field. Every popup reuses this same adapter, so loaded
     * data carries over between popups.
     */
    HousekeepContactAdapter housekeepContactAdapter;
    List<MultiItemEntity> list = new ArrayList<>();

    FixedPopupWindow window;

    /**
     * Holds the last request given to requestContactList, so the popup's reload button can repeat
     * it.
     */
    private HousekeepContactReq housekeepContactReq;

    MyHandler myHandler = new MyHandler(this);
    /**
     * Zero means tracking is off. Each tracking call site checks this before calling PointUtil.
     */
    private int mPage = 0;
    protected void setPage(int page){
        mPage = page;
    }
    /**
     * Passes the state code through unchanged with the current page. It does nothing when no page
     * is set.
     */
    protected void setPoint(int state){
        if(mPage !=0)
            mPointUtil.postEvent(state,mPage,null);
    }
    protected void test(){

    }
    /**
     * 设置title上标题
     */

    public void setTitle(String string) {
        // The title field is shared with setEditTitle and setTopCallBack, so whichever of them ran
        // last decides the view popwindow anchors to when there is no floating button.
        title = (TextView) findViewById(R.id.title_txt_id);
        title.setText(string);
    }

    /**
     * 设置title上编辑键文字
     */

    public void setEditTitle(String string) {
        title = (TextView) findViewById(R.id.edit_bt_id);
        title.setText(string);
    }

    /**
     * 设置title上返回键
     */
    public void setBack() {
        init(false);
    }
    public void setBack(boolean hide) {
       init(hide);
    }
    /**
     * Hiding uses INVISIBLE rather than GONE, so the back button keeps its space in the title bar.
     * Tapping it finishes the activity.
     */
    public void init(boolean hide){
        back = findViewById(R.id.back_bt_id);
        if (hide){
            back.setVisibility(View.INVISIBLE);
        }else{
            back.setVisibility(View.VISIBLE);

        }
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setEditTitle(String string, int color) {
        title = (TextView) findViewById(R.id.edit_bt_id);
        title.setText(string);
        title.setTextColor(color);
    }

    public void setEditTitle(int drawable) {
        ImageView img = (ImageView) findViewById(R.id.edit_bt_id);
        img.setImageResource(drawable);
    }

    /**
     * One listener serves both views and dispatches by id: the back id calls onBack, and any other
     * view calls onEdit. It replaces the back listener set by init.
     */
    public void setTopCallBack(TopViewCallBack callBack){
        back = findViewById(R.id.back_bt_id);
        title = (TextView) findViewById(R.id.edit_bt_id);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.back_bt_id) {
                    callBack.onBack();
                }else{
                    callBack.onEdit();
                }
            }
        };
        back.setOnClickListener(onClickListener);
        title.setOnClickListener(onClickListener);
    }
    /**
     * 设置TextView左侧图标
     *
     * @param textView 目标控件
     * @param resId    drawable资源ID
     */

    public void setDrawableLeft(TextView textView, int resId) {
        Drawable drawable = this.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setDrawableRight(TextView textView, int resId){
        Drawable drawable = this.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before the adapter is created. mPointUtil and
        // housekeepViewModel stay null until this line.
        DaggerActivityComponent.builder()
                .appComponent(ComponentHolder.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        housekeepContactAdapter = new HousekeepContactAdapter(this, list);

    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPage !=0)
            mPointUtil.selectPointCount(this);
        MobclickAgent.onResume(this);

        // The button is looked up on every resume, and the click listener is attached only if the
        // layout contains it.
        floatingActionButton = (DragFloatActionButton)findViewById(R.id.floatButton);
        if(floatingActionButton!=null)
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatingButtonClick();
                }
            });
    }
    @Override
    public void onPause() {
        super.onPause();
        if(mPage !=0)
            setPoint(2);
        MobclickAgent.onPause(this);
        // Closes an open popup when the activity pauses.
        if(null != window){
            window.dismiss();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(mPage !=0)
            setPoint(3);
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are removed so a delayed slide cannot run after destroy.
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onBackPressedSupport() {
        if(mPage !=0)
            setPoint(5);
        super.onBackPressedSupport();
    }

    public interface TopViewCallBack{
        void onBack();

        void onEdit();
    }

    public void floatingButtonClick(){
        popwindow();
    }

    public void requestContactList(HousekeepContactReq req){
        housekeepContactReq = req;
        housekeepViewModel.houseKeepContactList(req);
    }

    /**
     * Binds an observer to this activity's lifecycle; each call adds another observer. On success
     * it shows the success layout, converts the list with ConvertUtil.dataConvert and expands
     * every group. It gives the title a top-only rounded background for a non-empty list and a
     * fully rounded one for an empty or null list. On failure it shows the failed layout, and the
     * layout switching is skipped if the popup was never built.
     */
    public void contactDataListener(){
        housekeepViewModel.getHouseKeepContactListData().observe(this,httpResult -> {
            if(httpResult.getStatus()==HttpResult.Status.SUCCESS){
                if(layout_success!=null&&layout_failed!=null){
                    layout_success.setVisibility(View.VISIBLE);
                    layout_failed.setVisibility(View.GONE);
                }
                if(httpResult.getModel()!=null){

                    List<HousekeepContactResp> resps = httpResult.getModel().getValue();
                    if(resps!=null){
                        housekeepContactAdapter.setNewData(ConvertUtil.dataConvert(resps));
                        housekeepContactAdapter.expandAll();
                        if(resps.size()>0){
                            if(layout_title!=null) {
                                layout_title.setBackgroundResource(R.drawable.shape_corner_white_top);
                            }
                        }else{
                            if(layout_title!=null) {
                                layout_title.setBackgroundResource(R.drawable.shape_corner_white);
                            }
                        }
                    }else{
                        if(layout_title!=null){
                            layout_title.setBackgroundResource(R.drawable.shape_corner_white);
                        }
                    }
                }

            }else{
                if(layout_success!=null&&layout_failed!=null){
                    layout_success.setVisibility(View.GONE);
                    layout_failed.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void requestContactDefault(){
        // Sends a request only when nothing is loaded yet: the LiveData value, its model or the
        // model's list is null.
        if(housekeepViewModel.getHouseKeepContactListData().getValue()==null
                ||housekeepViewModel.getHouseKeepContactListData().getValue().getModel()==null
                ||housekeepViewModel.getHouseKeepContactListData().getValue().getModel().getValue()==null){
            // The city id from GetAddressInfo is the only field set on the default request.
            int cityId = GetAddressInfo.getCityshi(TitleBackActivity.this);
            HousekeepContactReq req = new HousekeepContactReq();
            req.setCityId(cityId);
            requestContactList(req);
        }
    }

    /**
     * Each call inflates a new view and creates a new window, overwriting the cached layout fields
     * and window. The observer and onPause therefore act on the latest popup. Tapping the
     * background or the cancel button dismisses it.
     */
    public void popwindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.layout_housekeep_contact, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_contact);
        layout_failed = view.findViewById(R.id.layout_failed);
        layout_success = view.findViewById(R.id.layout_success);
        layout_title = view.findViewById(R.id.layout_title);
        Button btn_reload = view.findViewById(R.id.btn_reload);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Button mButton = view.findViewById(R.id.btn_contact_cancel);
        TextView txt_title = view.findViewById(R.id.txt_contact_title);
        txt_title.setText("答疑解惑&兼职推荐");
        recyclerView.setAdapter(housekeepContactAdapter);
        window = new FixedPopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,false);
        // An ARGB colour with partial alpha, used as the dim backdrop of the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0x55000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.popwin_anim_style);  //设置动画
        if(floatingActionButton!=null){
            window.showAtLocation(floatingActionButton, Gravity.BOTTOM, 0, 0);
        }else{
            // Falls back to the title view, which is set only after setTitle, setEditTitle or
            // setTopCallBack has run.
            window.showAtLocation(title, Gravity.BOTTOM, 0, 0);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                window.dismiss();

            }
        });
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload repeats the last explicit request when there is one, otherwise the
                // default city request.
                if(housekeepContactReq!=null){
                    requestContactList(housekeepContactReq);
                }else{
                    requestContactDefault();
                }
            }
        });
    }

    /**
     * Delivered on the main thread. Only code "123" schedules message 0 after 3000 ms, and each
     * such event queues another slide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event){
        if(event.code.equals("123")){
            myHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }
    /**
     * 静态类，防止内存溢出事件，静态类才会实现内存GC回收
     *
     */
    public static class MyHandler extends Handler {
        /**
         * 对Activity进行弱引用
         */
        WeakReference<Activity> weakReference;
        Activity activity;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is taken from the weak reference and cast to TitleBackActivity, so the
            // handler must be built with one.
            DragFloatActionButton dragFloatActionButton = ((TitleBackActivity) weakReference.get()).floatingActionButton;
            if(dragFloatActionButton!=null){
                // The button snaps to the nearer side. With a screen width of 1080 and a button
                // width of 100, an X of 700 (over 540) animates to 1080 - 50 = 1030, leaving half
                // the button past the right edge. An X of 300 animates to -50 instead. Both slides
                // take 500 ms and decelerate.
                if(dragFloatActionButton.getX()>ScreenUtils.getScreenWidth(activity)/2){
                    ObjectAnimator animator = ObjectAnimator.ofFloat(dragFloatActionButton, "x",
                            dragFloatActionButton.getX(), ScreenUtils.getScreenWidth(activity)- dragFloatActionButton.getWidth()/2);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(500);
                    animator.start();

                }else{
                    ObjectAnimator animator = ObjectAnimator.ofFloat(dragFloatActionButton, "x",
                            dragFloatActionButton.getX(), -dragFloatActionButton.getWidth()/2);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(500);
                    animator.start();
                }
            }
        }
    }
}
