/*
 * FrameLayout that hosts a six-row SignCalendar and animates its own height between one row and
 * six rows of 48dp. setindex() finds the row holding today once, at construction. While
 * collapsing, the calendar is slid up so that row ends pinned at the top. open() and close() both
 * run closeValueAnimator in opposite directions, so the same offset-and-height branch of
 * onAnimationUpdate serves both.
 */
package com.melvoza.independence.my_calendar.sigin_calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.util.ScreenUtil;

import java.util.ArrayList;

public class RiliFrameLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    /** the base size*/
    private final int specSize;
    private ValueAnimator closeValueAnimator,openValueAnimator,upMoveAnimator;
    /**
     * Zero-based row of today in the current month's grid.
     */
    int index = 0;
    private long duration = 800;
    /**
     * Replaced wholesale by setSelectDds.
     */
    private ArrayList<CalendarDay> selectCalendarDays = new ArrayList<>();
    public SignCalendar signCalendar;
    public RiliFrameLayout(@NonNull Context context) {
        this(context,null);
    }
    public RiliFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RiliFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setindex();
        specSize = ScreenUtil.dip2px(getContext(), 48);
        signCalendar = new SignCalendar(context,attrs);
        // Fixed at six rows no matter how tall this layout currently is.
        signCalendar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, specSize * 6));
        addView(signCalendar);
        closeValueAnimator = new ValueAnimator();
        closeValueAnimator.addUpdateListener(this);

        openValueAnimator = new ValueAnimator();
        openValueAnimator.addUpdateListener(this);
    }

    public CalendarDay getSelectDd() {
        return signCalendar.getSelectDd();
    }

    public void setSelectDds(ArrayList<CalendarDay> selectDds) {
        this.selectCalendarDays = selectDds;
        signCalendar.setSelectDds(selectDds);
    }
    public void setCallBack(RiliAdapter.RiliCallback callback){
       signCalendar.setCallBck(callback);
    }

    private void setindex(){
        TimeUtil timeUtil = new TimeUtil();
        CalendarDay today = timeUtil.getToday();
        ArrayList<CalendarDay> date1 = timeUtil.getDdList(today.y,today.m);
        for (int i = 0; i < date1.size(); i++) {
            if(today.isseclet(date1.get(i))){
                // Seven days per row. For example, today at list index 17 gives row 2. The loop
                // keeps the last match.
                int top =i/7;
                index = top;
            }
        }
    }

    public void close() {
        // From six rows down to one. For example, with specSize 144 it runs from 864 to 144.
        closeValueAnimator.setIntValues(specSize * 6, specSize);
        LogUtil.e("yjz","****1:"+(specSize * 6)+",2:"+specSize);
        closeValueAnimator.setDuration(duration);
        closeValueAnimator.start();
    }
    public void open() {
        // Reuses closeValueAnimator, so expanding also passes through the offset logic.
        closeValueAnimator.setIntValues(specSize, specSize*6);
        closeValueAnimator.setDuration(duration);
        closeValueAnimator.start();
    }
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Keeps signCalendar's current top, so offsets applied during the animation survive a
        // relayout. The width fills this layout.
        signCalendar.layout(0, signCalendar.getTop(), right - left, signCalendar.getTop() + specSize * 6);
    }
    @Override public void onAnimationUpdate(ValueAnimator animation) {
        if(animation == closeValueAnimator){
            //The value is the value of the opening and closing valueanimator
            int value = (int) animation.getAnimatedValue();
            // How far the layout has shrunk from its full six-row height.
            int off = specSize * 6 - value;
            //Close up gradually
            if(off<specSize*index){
                // offsetTopAndBottom moves relative to the current top, so adding getTop() moves
                // the top to exactly -off. For example, with index 2 and specSize 144, value 800
                // gives off 64, which is below 288, so the top becomes -64.
                signCalendar.offsetTopAndBottom(-(off+signCalendar.getTop()));
            }else if(signCalendar.getTop() != -(specSize*index)){
                //Past today's row: pin it at the top
                signCalendar.offsetTopAndBottom(-(specSize*index+signCalendar.getTop()));
            }

            ViewGroup.LayoutParams params = this.getLayoutParams();
            //Change the height of self-property animation
            params.height = value;
            // Setting the layout params requests a new layout at the new height, which animates
            // the visible area.
            this.setLayoutParams(params);
        }else if(animation == openValueAnimator ){
            //The value is the value of the opening and closing valueanimator
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = this.getLayoutParams();
            //Change the height of self-property animation
            params.height = value;
            this.setLayoutParams(params);
        }
    }

}
