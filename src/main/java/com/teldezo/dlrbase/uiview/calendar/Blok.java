/*
 * Draws one square calendar cell on a shared canvas, with its top-left corner at index and a side
 * of width. The constructor derives the inner margin and the text size from that side. drawable
 * picks two paints from the month and selection flags, then passes them to drawBlok. drawBlok
 * paints, in order, an optional background, the rounded box, the centred label and an optional red
 * dot. The havebackg and isEerr flags must be set before drawing, because drawBlok reads them
 * during that pass.
 */
package com.teldezo.dlrbase.uiview.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

/**
 * One cell is built per draw pass and is drawn straight onto mcanvas, so it keeps no state between
 * frames.
 */
class Blok {
     private Point index;
     private float width;
     private float margin=0;
     private String text="";
    private int SELECT_K_COLOR =Color.rgb(232,232,232);
    private int NOSELECT_K_COLOR =Color.rgb(247,247,247);
     private Canvas mcanvas;
     private   float TEXTSIZE=0;
    private  boolean isEerr=false;
    private  boolean havebackg=false;
    public  boolean isHavebackg() {
        return havebackg;
    }

    public  void setHavebackg(boolean havebackg) {
        this.havebackg = havebackg;
    }

    public  boolean isEerr() {
        return isEerr;
    }

    public  void setEerr(boolean eerr) {
        isEerr = eerr;
    }
     public Blok(Point index, float width, Canvas mcanvas) {
        this.width = width;
        this.index=index;
        this.mcanvas=mcanvas;
        // Both sizes scale with the side. For example, width 70 gives a margin of 7 and a text
        // size of 28.
        margin=width/10;
        TEXTSIZE=width*2/5;
    }

    /**UnM
     * .                      C：文本绘制
     * UnM                    M：
     * 用途：              text 绘制文本
     * .
     */
     public void drawText(String text){
         Paint p = getPaint(Color.rgb(10,135,188), false);
         p.setTextSize(TEXTSIZE);
         p.setTextAlign(Paint.Align.CENTER);
         Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
         int fontHeight = (fontMetrics.bottom - fontMetrics.top) / 2;
         // Ascent is negative, so this baseline puts the middle of the glyphs at half the side.
         // With width 70, ascent -26 and descent 7, the baseline sits (70+26-7)/2 = 44.5 below the
         // top.
         float fontCeter = (width - fontMetrics.ascent - fontMetrics.descent) / 2;
         // With Align.CENTER, this x is the horizontal centre of the cell.
         mcanvas.drawText(text, (index.x +  width / 2), index.y + fontCeter, p);//设置要写入的文字，在哪里开始写
     }

    /**UnM
     * .                      C：日期块显示
     * UnM                    M：
     * 用途：              boolean    mouth  是否是这个月
     *                     boolean    inside 是否选中
     *                     boolean    text   绘制文本
     * .
     */
     public void drawable(boolean mouth, boolean inside, String text) {
         Paint p1=null;
         Paint p2=null;
         // There are three cases: an unselected day in the month gets an outline, a selected day
         // gets a filled box with light text, and a day outside the month gets a paler outline and
         // paler text.
         if (mouth) {
             if (!inside) {
                 p1 = getPaint(SELECT_K_COLOR, false);
                 p2 = getPaint(Color.rgb(120,120,120), true);
             }else{
                 p1 = getPaint(Color.rgb(253,133,103), true);
                 p2 = getPaint(Color.rgb(253,255,255), true);
             }
         } else {
             p1 = getPaint(NOSELECT_K_COLOR, false);
             p2 = getPaint(Color.rgb(216,216,216), true);
         }
        drawBlok(p1, p2, text);

    }

    public  void drawabackgr(RectF rectF ){
        // This draws nothing unless havebackg was set first. It reuses the same rounded rect and
        // corner radius as the box drawn over it.
        if (havebackg){
            Paint p3 = getPaint(Color.rgb(245,178,174), true);
            mcanvas.drawRoundRect(rectF, TEXTSIZE/4, TEXTSIZE/4, p3);
        }
    }
    /**UnM
     * .                      C：绘制块
     * UnM                    M：
     * 用途：              Paint p  线样式
     *                     Paint p2 字体样式
     * .
     */
     public void  drawBlok(Paint p,Paint p2,String text){
         // The rect is inset by the margin on every side. For example, index (0,0) with width 70
         // gives a rect from 7,7 to 63,63.
         RectF rectF = new RectF(
                 (index.x + margin),
                 (index.y + margin),
                 (index.x + width - margin),
                 (index.y + width - margin)
         );
         // The order matters: the background goes first so the box, text and dot stay on top. A
         // filled selected box covers the background completely.
         drawabackgr( rectF);
         mcanvas.drawRoundRect(rectF, TEXTSIZE/4, TEXTSIZE/4, p);
         p2.setTextSize(TEXTSIZE);
         p2.setTextAlign(Paint.Align.CENTER);
         Paint.FontMetricsInt fontMetrics = p2.getFontMetricsInt();
         int fontHeight = (fontMetrics.bottom - fontMetrics.top) / 2;
         float fontCeter = (width - fontMetrics.ascent - fontMetrics.descent) / 2;
         mcanvas.drawText(text, (index.x +  width / 2), index.y + fontCeter, p2);//设置要写入的文字，在哪里开始写
         // The dot is centred three quarters across and one quarter down the cell, with a radius
         // of a tenth of the text size. With width 70 that is (52.5, 17.5) and a radius of 2.8.
         drawErro(width*3/4,width/4,TEXTSIZE/10);
     }
     public void drawErro(float cellscienterwith, float cellscienterheicht, float radis){
         Paint p;
         if (isEerr){
             p = getPaint(Color.RED, true);
             mcanvas.drawCircle(index.x+cellscienterwith,index.y+cellscienterheicht,radis,p);
         }
    }
    /**UnM
     * .                      C：得到style 画笔
     * UnM                    M：
     * 用途：              style
     *                     color
     * .
     */
     public Paint getPaint(int color,boolean style){
        Paint p = new Paint();
         if (style){
             p.setStyle(Paint.Style.FILL);
         }else{
             p.setStyle(Paint.Style.STROKE);
         }
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(2);
        return p;
    }

}
