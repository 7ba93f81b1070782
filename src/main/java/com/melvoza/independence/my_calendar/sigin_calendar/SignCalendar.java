/*
 * Shows a swipeable month calendar built from five RecyclerView grid pages, where page 2 always
 * holds the month `index` months away from today and its neighbours hold the two months on either
 * side. After each swipe settles, the pager recentres on page 2 without animation and refills all
 * five pages from the new `index`, so the user can keep swiping in either direction. Only the
 * middle page's adapter gets the day-click callback and reports the selected day. All five
 * adapters share one list of marked days, which `setSelectDds` replaces.
 */
package com.melvoza.independence.my_calendar.sigin_calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.melvoza.independence.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SignCalendar extends ViewPager implements ValueAnimator.AnimatorUpdateListener {
    public static final int ITEM_H = 48;

    public interface SignCalendarCallback {
        void getMoth(String moth);
    }

    public SignCalendarCallback calendarCallback;
    /**
     * These three lists run in parallel: entry i of each belongs to page i, so they must stay the
     * same length and order.
     */
    List<RecyclerView> recyclerViews = new ArrayList<>();
    List<RiliAdapter> riliAdapters = new ArrayList<>();
    List<List<RiliBean>> riliBeanList = new ArrayList<>();
    /**
     * Month offset from today for the centred page: 0 is the current month, -1 the previous one.
     */
    int index = 0;
    private TimeUtil timeUtil;
    TimeUtil timeUtil1;
    CalendarDay today;
    CalendarViewPageAdapter adapter;
    private RiliAdapter.RiliCallback callback;
    public SignCalendar(Context context) {
        super(context);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        timeUtil1 = new TimeUtil();
        today = timeUtil1.getToday();

        // five month pages, the current month sits in the middle (page 2)
        for (int i = 0; i < 5; i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            List<RiliBean> riliBeen = getDds(i - 2);
            riliBeanList.add(riliBeen);
            // selectCalendarDays is declared further down, but field initializers run before this body, so
            // the list already exists. All five adapters share it.
            RiliAdapter riliAdapter = new RiliAdapter(riliBeen, selectCalendarDays, i == 2);
            recyclerView.setAdapter(riliAdapter);
            riliAdapters.add(riliAdapter);
            recyclerViews.add(recyclerView);

            // Seven columns, with vertical scrolling off so the grid stays inside the pager page
            // instead of scrolling.
            recyclerViews.get(i).setLayoutManager(new GridLayoutManager(context, 7) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        // Keeps all five pages alive so the pager never destroys and rebuilds their RecyclerViews.
        setOffscreenPageLimit(5);
        adapter = new CalendarViewPageAdapter(recyclerViews);
        setAdapter(adapter);
        setCurrentItem(2);

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is read relative to the centre page 2, so swiping from page 2 to page 3
                // adds 1 to `index`.
                index = index + position - 2;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is the idle state, reached once a swipe has settled. Example: with index
                // 0 and a swipe to page 3, index becomes 1, page 2 is refilled with month +1 and
                // shown at once, and then pages 0..4 get offsets -1..+3.
                if (i == 0) {
                    // Page 2 is refilled before the unanimated jump back, so the page that appears
                    // already shows the newly selected month.
                    riliBeanList.get(2).clear();
                    riliBeanList.get(2).addAll(getDds(index));
                    riliAdapters.get(2).notifyDataSetChanged();
                    setCurrentItem(2, false);
                    for (int j = 0; j < recyclerViews.size(); j++) {
                        riliBeanList.get(j).clear();
                        riliBeanList.get(j).addAll(getDds(index + j - 2));
                        riliAdapters.get(j).notifyDataSetChanged();
                        if (calendarCallback != null) {
                            calendarCallback.getMoth(getMothStr());
                        }
                    }

                }
            }
        });
    }

    /**
     * The callback only reaches the middle adapter, since day clicks are handled only on the
     * centred month.
     */
    public void setCallBck(RiliAdapter.RiliCallback callBack) {
        this.callback = callBack;
        RiliAdapter curRiliadapter = riliAdapters.get(2);
        curRiliadapter.callback = callback;
    }


    public CalendarDay getSelectDd() {
        return riliAdapters.get(2).selectDd;
    }

    private ArrayList<CalendarDay> selectCalendarDays = new ArrayList<>();


    /**
     * The list's contents are replaced in place because every adapter holds this same instance.
     * Each page is then rebuilt so the new marks appear on every month.
     */
    public void setSelectDds(ArrayList<CalendarDay> dds) {
        selectCalendarDays.clear();
        selectCalendarDays.addAll(dds);
        for (int i = 0; i < recyclerViews.size(); i++) {
            riliBeanList.get(i).clear();
            riliBeanList.get(i).addAll(getDds(index + i - 2));
            riliAdapters.get(i).notifyDataSetChanged();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Wraps each day returned for the month `i` months from today's month in its own RiliBean. The
     * month number is passed as `today.m + i`, so it can fall outside the year's range.
     */
    private List<RiliBean> getDds(int i) {
        ArrayList<CalendarDay> ddList = timeUtil1.getDdList(today.y, today.m + i);
        List<RiliBean> riliBeen = new ArrayList<>();
        for (int i1 = 0; i1 < ddList.size(); i1++) {
            RiliBean riliBean = new RiliBean();
            riliBean.dd1 = ddList.get(i1);
            riliBeen.add(riliBean);
        }
        return riliBeen;
    }

    int measureWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //调用父View的onMeasure函数
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec size is kept, in `measureWidth`, for `measureHeight` to use when the
        // height is unspecified.
        getMeasuredWidth();
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec)
        );
    }


    @Override
    public void onAnimationUpdate(ValueAnimator value) {
    }

    /**
     * 计算控件的宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(widthMeasureSpec);//获取宽的模式
        int specSize = MeasureSpec.getSize(widthMeasureSpec);//获得宽的尺寸
        if (specModel == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * 计算控件的高度
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int specModel = MeasureSpec.getMode(heightMeasureSpec);//获取高的模式
        int specSize = MeasureSpec.getSize(heightMeasureSpec);//获得高的尺寸

        if (specModel == MeasureSpec.AT_MOST) {
            result = ScreenUtil.dip2px(getContext(), 288);
        } else if (specModel == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        if (specModel == MeasureSpec.UNSPECIFIED) {
            return measureWidth + measureWidth / 10;
        }
        return result;
    }

    /**
     * Asks a fresh TimeUtil for the displayed month, then reads the year and month from that same
     * instance. It adds 1 to the month value before formatting it as "<year>年<month>月".
     */
    public String getMothStr() {
        timeUtil = new TimeUtil();
        timeUtil.getDdList(today.y, today.m + index);
        return timeUtil.getshowyear() + "年" + (timeUtil.getshowmouth() + 1) + "月";
    }

}
