/*
 * Full-screen advert popup for the home page. The constructor inflates the layout and calls
 * PointUtil.selectPointCount. show() loads the advert picture with Glide, and only when the image
 * is ready does it display the popup, dim the activity window to 0.6 alpha, and store the current
 * day under "dateRecord". Every dismissal restores alpha 1.0 through the dismiss listener. Tapping
 * close or the image posts a tracking event; tapping the image also routes to the advert's action
 * before dismissing.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUtils;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.DateUtils;
import com.melvoza.independence.util.PointUtil;
import com.melvoza.independence.util.PreferencesUtils;
import com.melvoza.independence.util.Constants;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HomeAdvertPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mParentView;
    private Window mWindow;
    private ResourceModel mDataBean;
    PointUtil pointUtil = new PointUtil();
    public HomeAdvertPopupWindow(Context context, ResourceModel dataBean) {
        super(context);
        mContext = context;
        // The context must be an Activity or this cast fails; its window supplies both the anchor
        // decor view and the window that gets dimmed.
        mWindow = ((Activity) context).getWindow();
        mParentView = mWindow.getDecorView();

        this.mDataBean = dataBean;
        initView();
        pointUtil.selectPointCount(mContext);

    }

    private void initView() {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_window_home_advert, null);
        ImageButton ib_cancel = (ImageButton) view.findViewById(R.id.ib_cancel);
        ib_cancel.setOnClickListener(this);

        setContentView(view);

        //自己调整弹窗大小而不让系统调整
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //    加抬高阴影效果
            setElevation(8);
        }
        // Together with the background set below, lets touches outside the content dismiss the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);

        //设置背景色
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));

        // Runs on every dismissal path, including back and outside touches, so the dimming is
        // always undone.
        setOnDismissListener(() -> {
            changeBackground(1.0f);
        });

    }

    /**
     * 展示
     */
    public void show() {
        ImageView ivAdvertImage = (ImageView) getContentView().findViewById(R.id.iv_advert_image);
        // The image listener is attached here, so image taps only work after show() has been
        // called.
        ivAdvertImage.setOnClickListener(this);

        // Display waits for the image, so a failed load leaves the popup hidden and the window
        // undimmed; returning false lets Glide still place the image in the view.
        Glide.with(mContext)
                .load(GlideUtils.getGlideUrl(mDataBean.pic))
                .listener(new RequestListener<GlideUrl, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        showAtLocation(mParentView, Gravity.NO_GRAVITY, 0, 0);
                        VdsAgent.showAtLocation((PopupWindow) HomeAdvertPopupWindow.this, mParentView, Gravity.NO_GRAVITY, 0, 0);
                        changeBackground(0.6f);
                        // Records the display day in yyyyMMdd form under dateRecord.
                        PreferencesUtils.putString("dateRecord", DateUtils.format("yyyyMMdd"));
                        return false;
                    }
                })
                .into(ivAdvertImage);
    }

    /**
     * 改变窗口透明度
     *
     * @param alpha 透明度
     */
    private void changeBackground(Float alpha) {
        // Alpha applies to the whole activity window: 0.6 while shown and 1.0 after dismissal.
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ib_cancel:
                pointUtil.postEvent(Constants.ACTION_CLOSE, Constants.PAGE_HOME_DIALOG, null);
                dismiss();
                break;
            case R.id.iv_advert_image:
                pointUtil.postEvent(Constants.ACTION_SKIP, Constants.PAGE_HOME_DIALOG, null);
                // The action is turned into text and handed to RouterUtils for navigation before
                // the popup closes.
                RouterUtils.go(mContext, String.valueOf(mDataBean.action));
                dismiss();
                break;
        }
    }
}
