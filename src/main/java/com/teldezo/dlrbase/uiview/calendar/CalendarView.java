/*
 * A custom view that shows a month grid below a header holding the year.month text and two arrows.
 * Every onDraw recomputes the layout from the current view size, draws the header, and hands the
 * grid to a new Content together with the day list, the selected day and the error and background
 * lists. A tap in the header shifts the month offset and rebuilds the day list. A tap on an
 * in-month day changes the selection, redraws, and reports the day to both listeners: one gets the
 * CalendarDay and the other a year-month-day string.
 */
package com.teldezo.dlrbase.uiview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.tools.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The header and grid sizes are only known after layout, so all geometry is recalculated on each
 * draw rather than in the constructors.
 */
public class CalendarView extends View {
    private Context context;
    private float width=0;
    private float height=0;
    private  float headheight=0;
    private float margin=0;
    private float contentwidth=0;
   TimeUtil timeUtil1=new TimeUtil();
    private String nowday = "";
    private  CalendarDay selectDd;
    public CalendarDay getSelectDd() {
        return selectDd;
    }

    public void setSelectDd(CalendarDay selectDd) {
        this.selectDd = selectDd;
    }
    /**
     * This list is filled when the field initialises with a month offset of zero. update later
     * replaces it for other months.
     */
    ArrayList<CalendarDay> list=timeUtil1.getlist(timeUtil1.getN(),timeUtil1.getY());

    public void setClikeView(OnClikeView clikeView) {

        this.clikeView = clikeView;
    }

    private OnClikeView clikeView;
    public ArrayList<CalendarDay> getErroDates() {
        return erroDates;
    }
    public ArrayList<CalendarDay> getBackgroundDates() {
        return backgroundDates;
    }

    public void setErroDates(ArrayList<CalendarDay> erroDates) {
        this.erroDates = erroDates;
    }
    public void setBackgroundDates(ArrayList<CalendarDay> backgroundDates) {
        this.backgroundDates = backgroundDates;

    }
    /**
     * Both lists start empty, so the matching loops in Content run zero times until a setter is
     * called. The setters store the caller's list as it is.
     */
    private ArrayList<CalendarDay> backgroundDates= new ArrayList<>();
    private ArrayList<CalendarDay> erroDates= new ArrayList<>();

    public CalendarView(Context context) {
        super(context);
        this.context=context;
        initCalendarView();
    }
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initCalendarView();
    }
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode this constructor skips setup, so nowday stays empty and selectDd stays
        // null.
        if (!isInEditMode()) {
            this.context=context;
            initCalendarView();
        }
    }
    public void initCalendarView() {
        // The month from getshowmouth is shown plus one, matching the m+1 used when a tap is
        // reported.
        nowday=(timeUtil1.getshowyear()+"."+(timeUtil1.getshowmouth()+1));
        selectDd=timeUtil1.getToday();
    }
    public void init(){
        width=getWidth();
        height=getHeight();
         // For a 350 by 380 view, the header is 60 tall, the margin is 15, and the grid is a
         // 320-wide square.
         headheight=height*60/380;
        margin=width*15/350;
        contentwidth=width-(2*margin);


    }
    /**
     * This is the month offset from the starting month. It is added to getY when the list is
     * rebuilt.
     */
    private int changgemouth=0;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
         init();
        drawHead( canvas);
        Point point1 = new Point(100, 100);
        Point pointcontent = new Point((int)margin, (int)headheight);
       Content content= new Content(pointcontent,contentwidth,canvas);

            content.draw(list,selectDd,erroDates,backgroundDates);

    }

    public void drawHead(Canvas canvas) {
        Paint p1 = new Paint();
        p1.setStyle(Paint.Style.FILL);
        p1.setAntiAlias(true);
        p1.setColor(Color.rgb(234,235,240));
        canvas.drawRect(0, 0, width, headheight, p1);

        p1.setColor(Color.rgb(128,131,149));
        p1.setTextSize(headheight/3);
        canvas.drawText(nowday,(width/15), (headheight/2)+(headheight/3)/2-(headheight/3)/5, p1);
        Paint.FontMetricsInt fontMetrics=p1.getFontMetricsInt();
        float fontHeight = (fontMetrics.bottom - fontMetrics.top) / 2;
        // The arrows sit at 13/15 and 14/15 of the width. The tap zones in onTouchEvent use the
        // same fractions.
        canvas.drawText("<", (width*13/15), (headheight/2)+fontHeight/2 , p1);
        canvas.drawText(">", (width*14/15), (headheight/2)+fontHeight/2 , p1);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            float y = event.getY();
            if (y<headheight){
                // A tap between 13/15 and 14/15 goes back a month, and a tap past 14/15 goes
                // forward a month. Header taps elsewhere do nothing.
                if (event.getX()>(width*13/15)&&event.getX()<(width*14/15)){
                    nowday=update(false);
                }else if(event.getX()>(width*14/15)){
                    nowday=update(true);
                }
            }else{
                if (event.getX()>margin&&event.getX()<(width-margin)){
                    // The grid is as tall as it is wide, so taps below header plus contentwidth
                    // are ignored.
                    if (event.getY()<headheight+contentwidth){
                        // With the 350 by 380 example, a tap at (200,200) gives column (185/320·7)
                        // = 4 and row (140/320·7) = 3. That selects list index (3-1)·7+4 = 18.
                        int cell = (int)((event.getX()-margin)/contentwidth*7);
                        int linr = (int)((event.getY()-headheight)/contentwidth*7);
                        // 第0行是星期标题
                        if (linr!=0){
                            // Row 1 maps to list indices 0 to 6, so the day index is
                            // (row-1)*7+column. Days flagged outsideMonth ignore taps.
                            if (!list.get((linr-1)*7+cell).outsideMonth){
                                selectDd=list.get((linr-1)*7+cell);
                                invalidate();
                                if (calendarClike!=null)
                                calendarClike.onItemClikLisner(list.get((linr-1)*7+cell));
                                if (clikeView!=null){
                                    CalendarDay s=list.get((linr-1)*7+cell);
                                   // The month is shown plus one and both month and day are
                                   // zero-padded to two digits, so m=2 and d=5 report the year
                                   // followed by -03-05.
                                   String m=(s.m+1)<10?"0"+(s.m+1)+"":(s.m+1)+"";
                                   String d=s.d<10?"0"+s.d+"":s.d+"";
                                    clikeView.onClikeCalendar(s.y+"-"+m+"-"+d);
                                }
                            }

                        }

                    }
                }
            }

        }

        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }
    private CalendarClike calendarClike;

    public void setCalendarClike(CalendarClike calendarClike) {
        this.calendarClike = calendarClike;
    }

    /**
     * true moves one month forward and false one month back. The list is then rebuilt from the
     * accumulated offset and a redraw is requested. The returned header text is formatted as
     * yyyy.M from whatever instant timeUtil1.getCalendar() holds after getlist has run.
     */
    public String update(boolean b) {
       if (b){
           changgemouth++;
       }else{
           changgemouth--;
       }
        list= timeUtil1.getlist(timeUtil1.getN(),timeUtil1.getY()+changgemouth);
        invalidate();
        SimpleDateFormat format=new SimpleDateFormat("yyyy.M");
        String qq= format.format(new Date(timeUtil1.getCalendar().getTimeInMillis()));
        return qq;

    }

    /**
     * Receives the tapped CalendarDay object after selectDd has already been updated.
     */
    public interface  CalendarClike{
        void onItemClikLisner(CalendarDay dd1);

    }
    /**
     * Receives the tapped day as a year-month-day string.
     */
    public interface  OnClikeView{
        void onClikeCalendar(String day);

    }
}
