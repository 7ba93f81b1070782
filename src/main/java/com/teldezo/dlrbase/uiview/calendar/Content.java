/*
 * Draws the calendar body: a white square with a row of weekday labels, then the days of list laid
 * out seven per row beneath it, each day as a Blok of side width/7. For every day, it sets the
 * error dot or the background when the day matches any entry in the matching list, using isseclet.
 * It then chooses the cell style from outsideMonth and from whether the day matches the selected
 * one. CalendarView builds a new Content for every frame.
 */
package com.teldezo.dlrbase.uiview.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.teldezo.dlrbase.bean.CalendarDay;

import java.util.ArrayList;

class Content {
    private Canvas canvas ;
    private Point point;
    private Paint paint=new Paint();
    private float width;
    public Content(Point point,float width,Canvas canvas){
        this.width=width;
        this.canvas=canvas;
        this.point=point;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(255,255,255));
    }
    /**
     * There are seven labels, one per column, starting with Sunday in column 0.
     */
    private  String[] days={"SU","MO", "TU", "WE","TH", "FR", "SA"};
    public  void drawTitle(){
        for (int i=0;i<days.length;i++){
            Point pointbk = new Point((int)(point.x+(width/7)*i), point.y);
            Blok control=new Blok(pointbk,width/7,canvas);
            control.drawText(days[i]);
        }

    }
    /**UnM
     * .                      C：：内容绘制
     * UnM                    M：
     * 用途：              list    满月数据
     *                    CalendarDay     选中日期
     * .
     */
   public void draw(ArrayList<CalendarDay> list,CalendarDay dd1,ArrayList<CalendarDay> listerro,ArrayList<CalendarDay> listabackgr){
        // A square with side width holds seven rows of width/7: the title row and up to six rows
        // of days.
        canvas.drawRect(this.point.x,this.point.y,this.point.x+width,this.point.y+width,paint);
        drawTitle();
        for (int i=0;i<list.size();i++){
            Point pointbk = new Point(
                    (int)(point.x+(i%7)*(width/7)),
                    (int)(point.y+(width/7)+(i/7)*(width/7)));
            Blok tempblok= new Blok(pointbk,width/7,canvas);
            // One match is enough to set the flag, and further matches leave it set.
            for (int j=0;j<listerro.size();j++){
                if (list.get(i).isseclet(listerro.get(j))){
                    tempblok.setEerr(true);
                }
            }
            for (int j=0;j<listabackgr.size();j++){
                if (list.get(i).isseclet(listabackgr.get(j))){
                    tempblok.setHavebackg(true);
                }
            }
            // Days outside the month skip the selection check but still show any dot or background
            // set above.
            if (list.get(i).outsideMonth){
                tempblok.drawable(false,false,list.get(i).d+"");
                continue;
            }
            if (list.get(i).isseclet(dd1)){
                tempblok.drawable(true,true,list.get(i).d+"");
            }else{
                tempblok.drawable(true,false,list.get(i).d+"");
            }

        }


   }



}
