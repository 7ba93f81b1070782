/*
 * Runs an auto-advancing image banner: setImageUris builds one ImageView page and one indicator
 * dot per URI and hands the pages to a ViewPager through MyPagerAdapter. A single-thread scheduled
 * executor runs SlideShowTask, which advances currentItem on its own thread and posts an empty
 * message, and the main-thread handler then moves the pager. The pager's touch listener sets
 * isTouch and isOk to hold back or skip that move during a drag, while MyPageChangeListener writes
 * the selected page back into currentItem and index.
 */
package com.melvoza.independence.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.interfaces.DialogClick;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {
    /**
     * Assigned by the caller; when it is null the pager's touch listener returns at once, so
     * isTouch and isOk never change.
     */
    public SwipeRefreshLayout mSwipeRefresh;
    // 轮播图片
    private List<ImageView> imageViewsList;
    // 轮播banner的数据
    private List<String> imageUris;
    // 轮播点
    private List<ImageView> dotViewsList;
    private ViewPager mViewPager;
    /**
     * Position of the dot that setImageBackground last marked selected; a banner click reports
     * this value, not the tapped view's own list position.
     */
    int index=0;
    private DialogClick onPageClick;

    public DialogClick getOnPageClick() {
        return onPageClick;
    }

    public void setOnPageClick(DialogClick onPageClick) {
        this.onPageClick = onPageClick;
    }

    // handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads currentItem as last written by SlideShowTask or by onPageSelected, whichever
            // ran last.
            if (isTouch==false){
              if (isOk){
                  mViewPager.setCurrentItem(currentItem);
              }else{
                  isOk=true;
              }

            }
        }
    };

    // 当前轮播页
    private int currentItem = 0;
    // 定时任务
    private ScheduledExecutorService scheduledExecutorService;
    private LinearLayout mLinearLayout;
    /**
     * True from ACTION_MOVE until ACTION_UP or ACTION_CANCEL; while it is true, the handler
     * ignores timer ticks without touching isOk.
     */
    private boolean isTouch=false;
    /**
     * Cleared on ACTION_MOVE; the next tick the handler gets while not touching only sets it back,
     * so one timer step is skipped after each drag.
     */
    private boolean isOk=true;

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(final Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        // 初始化图片资源

        initUI(context);
        if(imageUris.size() > 0) {
            setImageUris(imageUris);
        }

        // The timer starts before any images exist; SlideShowTask returns early while
        // imageViewsList is empty, so ticks before setImageUris do nothing.
        startPlay();
    }

    /**
     * 初始化相关Data
     */
    private void initUI(Context context) {
        imageViewsList = new ArrayList<ImageView>();
        dotViewsList = new ArrayList<ImageView>();
        imageUris = new ArrayList<String>();

        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this,
                true);
        mLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    public void setImageUris(List<String> imageUris) {
        try {
            // Copies the elements rather than keeping the caller's list, so later changes to that
            // list do not reach the banner until this is called again.
            this.imageUris.clear();
            for(int i = 0; i < imageUris.size(); i++) {
                this.imageUris.add(imageUris.get(i));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot gets a 10 pixel left margin, and all dots share this one params object.
            params.setMargins(10, 0, 0, 0);


            imageViewsList.clear();
            dotViewsList.clear();
            // Old pages and dots are dropped, and the adapter set right after sees the emptied
            // lists and reports zero pages, so the pager lets go of its previous views before new
            // ones are built.
            mLinearLayout.removeAllViews();
            // 设置适配器
            setAdpter();

            for(int i = 0; i < imageUris.size(); i++) {
                final ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideShowLoad.showBanner(imageUris.get(i), 0, 0, imageView, getContext());
                //设置banner点击监听
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (onPageClick != null) {
                            onPageClick.returnIndex(index);
                        }
                    }

                });
                // Returns false without consuming the event, so the click listener above and the
                // pager's own swipe handling still receive it.
                imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                imageViewsList.add(imageView);


                ImageView dotView = new ImageView(getContext());
                if(i == 0) {
                    dotView.setBackgroundResource(R.drawable.icon_point_pre);
                } else {
                    dotView.setBackgroundResource(R.drawable.icon_point);
                }
                dotView.setLayoutParams(params);
                dotViewsList.add(dotView);
                mLinearLayout.addView(dotView);
            }
            // Set again now that imageViewsList is filled, so getCount matches the number of URIs.
            setAdpter();
            // 设置ViewPager的滑动监听，主要是设置点点的背景
            mViewPager.setOnPageChangeListener(new MyPageChangeListener());
        } catch (Exception e) {

        }
    }

    /**
     * 设置适配器
     */
    private void setAdpter() {

        mViewPager.setFocusable(true);
        mViewPager.setAdapter(new MyPagerAdapter());
        // 滑动时禁用下拉刷新，抬起或取消时恢复
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSwipeRefresh == null){
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        isTouch=false;
                        LogUtil.e("yjz","Up");
                    // ACTION_UP falls through, so both up and cancel re-enable pull-to-refresh.
                    // Both clear isTouch.
                    case MotionEvent.ACTION_CANCEL:
                        isTouch=false;
                        mSwipeRefresh.setEnabled(true);
                        LogUtil.e("yjz","ACTION_CANCEL");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mSwipeRefresh.setEnabled(false);
                        isTouch=true;
                        isOk=false;
                        LogUtil.e("yjz","ACTION_MOVE");
                        break;
                }
                // Never consumes the event, so the ViewPager still scrolls normally.
                return false;
            }
        });
    }

    // 监听页面切换，更新指示点并处理首尾页切换
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Inside this class it hides the static isAutoPlay of SlideShowView; it is true once the
         * pager has entered the settling state since the last drag began.
         */
        boolean isAutoPlay = false;
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // The numbers are ViewPager's scroll states: 1 dragging, 2 settling, 0 idle.
                case 1:// 手势滑动
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换
                    isAutoPlay = true;
                    break;
                case 0:// 滑动结束,即切换完毕或者加载完毕
                    // A swipe that changes page, or a smooth setCurrentItem from the timer, passes
                    // through settling, so isAutoPlay is true at idle and nothing jumps. Dragging
                    // past an end goes straight from dragging to idle: with 3 pages, a
                    // right-to-left drag on page 2 leaves isAutoPlay false and jumps to page 0.
                    try {
                        // 当前为最后一张，此时从右向左滑，则切换到第一张
                        if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                            // Jumps to page 0 without animation, while the opposite end below uses
                            // the default smooth scroll.
                            mViewPager.setCurrentItem(0, false);
                        } else if (mViewPager.getCurrentItem() == 0 && !isAutoPlay) {
                            // 当前为第一张，此时从左向右滑，则切换到最后一张
                            mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            currentItem = pos;
            // The modulo keeps the value inside the dot list; the adapter's page count equals
            // imageUris.size(), so for any selectable position it leaves pos unchanged.
            setImageBackground(pos % imageUris.size());
        }
    }

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        // Makes a fresh executor on each call; the first tick comes 1 second after starting and
        // later ones every 4 seconds, measured from start times.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(
                new SlideShowTask(this), 1L, 4L, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播图切换
     */
    private void stopPlay() {
        // By the executor's default policy, shutdown cancels the periodic task, and a shut-down
        // executor cannot be restarted, so onAttachedToWindow has to create a new one.
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started the timer, so the first attach finds it running; only a
        // reattach after onDetachedFromWindow makes a new one.
        if (scheduledExecutorService.isShutdown()) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }


    /**
     * 设置选中的tip的背景
     */
    private void setImageBackground(int selectItems) {
        try {
            // index changes only when selectItems falls inside the dot list; a value outside it
            // leaves index as it was and marks every dot unselected.
            for(int i = 0; i < dotViewsList.size(); i++) {
                if(i == selectItems) {
                    index=selectItems;
                    dotViewsList.get(i).setBackgroundResource(R.drawable.icon_point_pre);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.icon_point);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 销毁ImageView资源，回收内存
     */
    private void destoryBitmaps() {
        try {
            for(int i = 0; i < imageViewsList.size(); i++) {
                ImageView imageView = imageViewsList.get(i);
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    //解除drawable对view的引用
                    drawable.setCallback(null);
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * 填充ViewPager的页面适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Pages are the ImageViews built in setImageUris, looked up by position, so position
            // has to be a valid index into imageViewsList; a failure in removeView is swallowed.
            try {
                ((ViewPager) container).removeView(imageViewsList.get(position));
            } catch (Exception e) {

            }

        }

        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(imageViewsList.get(position));
            } catch (Exception e) {

            }

            return imageViewsList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {
        }
    }

    /**
     * 执行轮播图切换任务
     */
    private static class SlideShowTask implements Runnable {
        /**
         * A weak reference lets the view be garbage collected while the executor thread still
         * holds this task.
         */
        private WeakReference<SlideShowView> reference;

        SlideShowTask(SlideShowView view) {
            reference = new WeakReference<SlideShowView>(view);
        }

        @Override
        public void run() {
            if (reference.get() == null) {
                return;
            }
            SlideShowView view = reference.get();
            synchronized (view.mViewPager) {
                // 尚无图片时跳过，避免异常终止定时任务
                int size = view.imageViewsList.size();
                if (size == 0) {
                    return;
                }
                // Wraps around the page count, e.g. with 3 images: 0, 1, 2, 0. A user swipe
                // updates currentItem, so the next tick continues from the selected page.
                view.currentItem = (view.currentItem + 1) % size;
                // The message carries no data; the handler reads currentItem when it runs on the
                // main thread.
                view.handler.obtainMessage().sendToTarget();
            }
        }

    }



    private static final boolean isAutoPlay = true;

}
