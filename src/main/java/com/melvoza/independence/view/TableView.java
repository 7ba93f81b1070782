/*
 * Draws a grid of seven days by three periods under a header of weekday labels, and lets taps
 * toggle a selection mark on each cell. Cell sizes and all Date cells come from the first onDraw,
 * so the selection methods need at least one draw first. Callers exchange selections as one
 * seven-bit day mask per period through FreeBean, as cell indices, or as the Date objects
 * themselves.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvoza.independence.R;
import com.melvoza.independence.mode.jobWanted.FreeBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TableView extends View {
    Context context;
    static Canvas canvas;
    public boolean isClick=false;
    /**
     * Row indices for the periods; getValue(int) and setValue(int, int) use the same numbering.
     */
    public static int MORNING=0;
    public static int AFTERNOON=1;
    public static int EVENING=2;
    float x;
    float y;
    float max_y;
    /**
     * One cell: its day and period labels, the tap-toggled flag, and cent, the centre before the
     * margin and header offsets.
     */
    public class Date {
     String xq;
     String time;
     Point cent=new Point();
     float x;
     float y;
      boolean select=false;

    }

    int textsize=28;
    String weekdays[]={"周二","周三","周四","周五","周六","周天"};
    /**
     * Indexed [day][period]; entries stay null until init runs.
     */
    Date[][] datas=new Date[7][3];
    Paint mPaint;
    Paint mPaint3;
    boolean isinit;

    int d_x;
    int d_y;
    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint=new Paint();
        mPaint3=new Paint();
        isinit=false;
        d_x=0;
        d_y=0;
        this.context=context;
    }
    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint=new Paint();
        mPaint3=new Paint();
        isinit=false;
        d_x=0;
        d_y=0;
        this.context=context;
    }
    //初始化位置信息
    public void init(){
        // Runs once, so a later size change keeps the first cell sizes.
        if(!isinit){
            String[] xq={"周一","周二","周三","周四","周五","周六","周天"};
            String[] time={"上午","下午","晚上"};
            // Columns share the width left of a x/15 margin, rows the height below a max_y/7
            // header; a 1051 by 701 view gives d_x 140 and d_y 200, with margin 70 and header 100,
            // each half a cell.
            d_x=(int)((x-(x/15))/(float)7);
            d_y=(int)(max_y-(max_y/(float)7))/3;
            for(int i=0;i<7;i++){
                for(int j=0;j<3;j++){
                    Date d=new Date();
                    d.xq=xq[i];
                    d.time=time[j];
                    d.cent.x=i*d_x+d_x/2;
                    d.cent.y=j*d_y+d_y/2;
                    datas[i][j]=d;
                }
            }
        }
        isinit=true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas=canvas;
        x=getWidth()-1;
        max_y=getHeight()-1;
        textsize=(int)(max_y/10);
        // y is half a row, so the lines at y, 3y, 5y and 7y close the header and each period row.
        y=max_y/(float) 7;
         init();
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        mPaint.setAntiAlias(true); //指定是否使用抗锯齿功能
        mPaint.setTextSize(textsize);
        mPaint3.setColor(Color.parseColor("#313131"));
        mPaint3.setAntiAlias(true); //指定是否使用抗锯齿功能
        mPaint3.setTextSize(textsize);
        ///画横线
        canvas.drawLine(0, 0, x, 0, mPaint);//画线
        canvas.drawLine(0, y, x, y, mPaint);//画线
        canvas.drawLine(0,y*3, x, y*3, mPaint);//画线
        canvas.drawLine(0,y*5, x, y*5, mPaint);//画线
        canvas.drawLine(0,(y*7), x, y*7, mPaint);//画线
        ///画竖线
        canvas.drawLine(0, 0, 0, max_y, mPaint);//画线
        canvas.drawLine(x, 0, x, max_y, mPaint);//画线
        // Text starts textsize left of the column centre, centring two characters about textsize
        // wide; the Monday centre is d_x and column i+1 is at 2d_x plus i*d_x.
        canvas.drawText("周一",((d_x/2)+(d_x/2))-textsize,y-(textsize/2),mPaint3);
        for(int i=0;i<6;i++){
            canvas.drawText(weekdays[i],((d_x/2)*3+i*d_x)+(d_x/2)-textsize,y-(textsize/2),mPaint3);
        }
        for(int i=0;i<3;i++) {
            drawtext(canvas,i);
        }
        drawbitmap(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isClick){
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //得到点击的位置
            float y = event.getY();
            float x = event.getX();
            // Taps in the header row or the left margin toggle nothing.
            if(y<(max_y/7)){
                return true;
            }
            if(x<(this.x/15)||x>this.x){
                return true;
            }
            x=x-this.x/15;
            // x/7.5 and max_y/3.5 equal d_x and d_y before rounding; in a 1050-wide grid a tap at
            // 350 gives (350-70)/140 = column 2, and the clamps keep taps on the far edges inside
            // the arrays.
            int dian_x=Math.min((int)(x/(this.x/7.5)),6);
            y=y-this.y;
            int dian_y=Math.min((int) (y/(this.max_y/3.5)),2);
            Date d=datas[dian_x][dian_y];
            if(!d.select){
                d.select=true;
            }else{
                d.select=false;
            }
            invalidate();
            return true;
        }
        return true;
    }
    //画点
    public void drawbitmap(Canvas canvas){
        for(int i=0;i<7;i++){
            for(int j=0;j<3;j++) {
                if(datas[i][j].select){
                    InputStream is = getResources().openRawResource(R.drawable.selecttime);
                    Bitmap mBitmap = BitmapFactory.decodeStream(is);
                    try{
                        is.close();
                    }catch(IOException e){
                    }
                    int w=mBitmap.getWidth();
                    int h=mBitmap.getHeight();
                    // Half a cell added to cent equals the margin or header offset, so the bitmap
                    // is centred in its cell.
                    canvas.drawBitmap(mBitmap,datas[i][j].cent.x+d_x/2-w/2,datas[i][j].cent.y+d_y/2-h/2,mPaint);
                }
            }
        }
    }
    //画文字
    private void drawtext(Canvas canvas, int j) {
        String[] time={"上\r\n午","下\r\n午","晚\r\n上"};
        TextPaint textPaint = new TextPaint();
        textPaint.setARGB(0xff, 100, 100, 100);
        textPaint.setTextSize(textsize);
        textPaint.setAntiAlias(true);
        StaticLayout sl = new StaticLayout(time[j], textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        int w = sl.getWidth();
        int h = sl.getHeight();
        int x=6;
        // This is d_y - h/2 + j*d_y, centring the two-line label on row j, whose centre is
        // (j+1)*d_y.
        int y=((d_y/2)+(d_y/2-h/2))+j*d_y;
        canvas.save();
        // Places the label near d_x/4, inside the d_x/2 left margin.
        canvas.translate((d_x/2)/2-x,y);

        sl.draw(canvas);
        canvas.restore();
    }

    public FreeBean getValue(){
        FreeBean freeBean=new FreeBean();
        freeBean.setMorning(getValue(0));
        freeBean.setAfternoon(getValue(1));
        freeBean.setEvening(getValue(2));
        return freeBean;
    }

    private int getValue(int which){
        int value=0;
        for(int i=0;i<7;i++){
            if(datas[i][which].select){
                // Sets bit i for day i; Monday and Wednesday give 1 + 4 = 5.
                value+=1*Math.pow(2,i);
            }
        }
        return value;
    }
    public void setValue(FreeBean data){
        setValue(data.getMorning(),0);
        setValue(data.getAfternoon(),1);
        setValue(data.getEvening(),2);
        invalidate();
    }
    private void setValue(int value,int index){
        // toBinaryString puts the highest bit first, so c.length-i-1 is the bit position: 5 gives
        // "101" and selects days 2 and 0. Bits are only set, never cleared, and the value must
        // stay within 0 to 127.
        String s=Integer.toBinaryString(value);
        char[] c=s.toCharArray();
        for(int i=0;i<c.length;i++){
            if(c[i]=='1'){
                datas[c.length-i-1][index].select=true;
            }
        }
    }
    public void adddata(){

    }
    public void setselect(ArrayList<Integer> selects){
        for(int i=0;i<selects.size();i++){
            int s=selects.get(i);
            // Index s counts periods in rows of seven days, so 9 selects day 2 of period 1; s must
            // lie between 0 and 20.
            int x=s%7;
            int y=s/7;
            datas[x][y].select=true;
        }
        invalidate();
    }

    public ArrayList<Date> getDate(){
        // Listed day by day, so the position is i*3+j, unlike the j*7+i numbering setselect takes.
        ArrayList<Date> ds=new ArrayList<>();
        for(int i=0;i<7;i++){
            for(int j=0;j<3;j++) {
                ds.add(datas[i][j]);
            }
        }
        return ds;
    }

    public void clean(){
        for(int i=0;i<7;i++){
            for(int j=0;j<3;j++) {
             datas[i][j].select=false;
            }
        }
        invalidate();
    }
}
