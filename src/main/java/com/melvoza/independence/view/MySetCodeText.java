/*
 * A numeric single-line edit text drawn as six outlined boxes, each holding one entered character
 * at its centre, with the normal text covered by a white fill. onTextChanged splits the text into
 * single-character strings and records its length, and onDraw lays out the boxes from the view
 * width. Whenever exactly six characters are present, the OnInputFinishListener receives the text.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public class MySetCodeText extends AppCompatEditText {
    //输入长度
    private int mInputLength;
    private Rect mRect;
    private Context mContext;
    /**
     * Number of boxes, and the input length that fires the finish listener.
     */
    private final int PWD_LENGTH = 6;
    /**
     * Gap between boxes, set by the constructor to 11dp converted to pixels.
     */
    private int PWD_SPACING = 0;
    //宽度、高度
    private int mWidth, mHeight;
    //画笔
    private Paint mRectPaint, mPwdPaint;
    //输入完成监听
    private OnInputFinishListener mOnInputFinishListener;

    /**
     * Rebuilt on each text change with one string per character; onDraw reads it by index.
     */
    private List<String> listdata = new ArrayList<String>();

    public MySetCodeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        mPwdPaint = new Paint();
        //设置颜色
        mPwdPaint.setColor(Color.parseColor("#313131"));
        //设置样式
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setTextSize(sp2px(context, 20));
        mPwdPaint.setAntiAlias(true);
        mPwdPaint.setTextAlign(Paint.Align.CENTER);
        //设置画笔的属性
        mRectPaint = new Paint();
        //设置样式
        mRectPaint.setStyle(Paint.Style.STROKE);

        mRectPaint.setColor(Color.LTGRAY);

        mRectPaint.setAntiAlias(true);
        PWD_SPACING = dp2px(context, 11);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置只能输入一行文本
        setMaxLines(1);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mWidth, mHeight, paint);


        // Box side is the width minus the five gaps, divided by six with integer division. For
        // example, width 600 and spacing 33 give (600-165)/6 = 72, so the boxes start at x 0, 105
        // and 210 and span y 2 to 74.
        int rectWidth = (mWidth - PWD_SPACING * (PWD_LENGTH - 1)) / PWD_LENGTH;
        int w = 0;
        //绘制灰色方框
        for (int i = 0; i < PWD_LENGTH; i++) {
            w = (rectWidth + PWD_SPACING) * i;
            mRect = new Rect(w, 2, w + rectWidth, rectWidth + 2);
            canvas.drawRect(mRect, mRectPaint);
        }
        Paint.FontMetrics fontMetrics = mPwdPaint.getFontMetrics();
        //FontMetrics对象
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        //文本x坐标
        int x = 0;
        //文本y坐标
        int y = 0;
        //循环绘制文本
        for (int i = 0; i < mInputLength; i++) {
            // Centre of box i; with the numbers above this is 36 + 105*i.
            x = (rectWidth / 2 + (rectWidth + PWD_SPACING) * i);
            // mRect is the last box drawn, and all boxes share the same y, so its centre serves
            // every box. Subtracting half of top plus bottom puts the text's vertical centre on
            // the box centre.
            y = (int) (mRect.centerY() - top / 2 - bottom / 2);
            //根据xy坐标绘制文本
            canvas.drawText("" + listdata.get(i), x, y, mPwdPaint);
        }
    }
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        //记录输入长度
        mInputLength = text.toString().length();
        // A new list is built on every change, so deleted characters disappear on the next draw.
        listdata = new ArrayList<String>();
        for (int i = 0; i < mInputLength; i++) {
            listdata.add(text.toString().substring(i,i+1));
        }
        invalidate();
        // Fires each time the length becomes exactly six, including after an edit brings it back
        // to six.
        if (mInputLength == PWD_LENGTH && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
    }
    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        mOnInputFinishListener = onInputFinishListener;
    }
    /**
     * 输入完成监听器接口
     */
    public interface OnInputFinishListener {
        //输入完成时回调本方法
        void onInputFinish(String str);
    }





}
