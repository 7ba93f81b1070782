/*
 * Draws calendar days as a seven-column grid and leaves each cell's content to subclasses through
 * the abstract drawText. The second drawText centers a string vertically between two y values.
 */
package com.melvoza.independence.my_calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.teldezo.dlrbase.bean.CalendarDay;

import java.util.ArrayList;

public abstract class BaseBlock {
    public float size;
    public PointF startIndex;
    public Paint mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    public void draw(Canvas canvas, ArrayList<CalendarDay> tempData, float size, PointF startIndex) {
        // A zero size or a null origin skips drawing and keeps the previous fields.
        if(size==0||startIndex==null)return;
        this.size=size;
        this.startIndex=startIndex;
        mPaint.setTextSize(size/2);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for(int i=0;i<tempData.size();i++){
            // Column is i%7 and row is i/7, with rows spaced size/1.5 apart. With size 30, day 9
            // lands at x+60, y+20.
            drawText(startIndex.x+(i%7)*size,startIndex.y+(i/7)*(size/1.5f),canvas,tempData.get(i),i);
        }
    }

    public abstract void drawText(float x,float y,Canvas canvas, CalendarDay con,int pos);

    public void drawText(Paint paint, Canvas canvas, String text, float x, float top, float bottom){
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        float baseline = (bottom+top - fontMetrics.bottom - fontMetrics.top)/2;
        canvas.drawText(text,x, baseline, paint);
    }
}
