/*
 * Shows a number label, two text labels and an optional image child tagged "img" inside a square,
 * and can animate the number while rotating that image. onMeasure sizes the view to the smaller
 * side, scales the label fonts to that side and stores each label's anchor point. onLayout then
 * centres the square horizontally and places each child by its tag. setValue counts the number
 * label up from 0 to a target and, on every frame, turns the current value into an image rotation
 * through valueToAngle.
 */
package com.melvoza.independence.module.credit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.util.LogUtil;

public class CreditView extends ViewGroup {
    private ImageView imageView;
    private TextView nubText, typeText, timeText;

    /**
     * Length of each setValue animation in milliseconds.
     */
    private final static long ROTATE_TIME =1500;
    /**
     * Both are recomputed on every measure and layout: viewSize is the square's side, and chazhi
     * is the horizontal offset added to every child's left edge.
     */
    private int viewSize =0,chazhi =0;
    private ValueAnimator valueAnimator;
    /**
     * Anchor points in the square's own coordinates, where x is the horizontal centre and y is
     * where the label's bottom edge sits; they are created in onMeasure, so they are null until
     * the first measure.
     */
    private Point nubTextPoint, typeTextPoint, timeTextPoint;
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public CreditView(Context context) {
        this(context,null);
    }

    public CreditView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CreditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(context);
    }

    /**
     * Builds the three label children once and gives each a String tag that onLayout switches on;
     * in the layout editor it returns early and leaves them null.
     */
    private void addView(Context context) {
        if (isInEditMode())
            return;
        nubText  = new TextView(getContext());
        nubText.setText("0");
        nubText.setTextColor(Color.parseColor("#ffffff"));
        nubText.setTag("nubText");
        // Only the number label uses the bundled font asset; the other two labels keep the default
        // typeface.
        Typeface typeFace =Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
        nubText.setTypeface(typeFace);
        super.addView(nubText);

        typeText  = new TextView(context);
        typeText.setTag("typeText");
        typeText.setText("信用优秀");
        typeText.setTextColor(Color.parseColor("#ffffff"));
        // The View argument selects ViewGroup.addView(View), not the private addView(Context)
        // above, so this call does not recurse.
        addView(typeText);

        timeText  = new TextView(context);
        timeText.setTag("timeText");
        timeText.setText("评估时间：2016.10.01");
        timeText.setTextColor(Color.parseColor("#ffffff"));
        addView(timeText);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize ignores the spec mode, so an UNSPECIFIED spec of size 0 gives viewSize 0 and
        // zero-size text.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        LogUtil.e("yjz", "measureWidth:" + measureWidth + ",measureHeight:" + measureHeight);
        // viewSize is the smaller side and chazhi is half the difference here. For 1080 x 800 that
        // gives viewSize 800 and chazhi 140. onLayout resets chazhi from the laid-out width, and
        // children are shifted by chazhi only horizontally.
        viewSize =measureHeight>measureWidth ?measureWidth:measureHeight;
        chazhi =(Math.abs(measureHeight-measureWidth))/2;
        LogUtil.e("yjz", "viewSize:" + viewSize);
        // Text sizes are set in pixels before the children are measured, so the measured sizes
        // reflect them; with integer division, viewSize 800 gives 160, 66 and 22 px.
        nubText.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewSize/5);
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewSize/12);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewSize/35);
        final int ChildCount = getChildCount();
        for (int i = 0; i < ChildCount; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);

        }
        // Reports a square of the smaller side whatever the mode of either spec.
        setMeasuredDimension(viewSize,viewSize);
        nubTextPoint  =new Point(viewSize/2,viewSize/2);
        // Label bottoms sit at 180/290 and 205/290 of the side in int arithmetic, so for 800 they
        // are at 496 and 565.
        typeTextPoint =new Point(viewSize/2,viewSize*180/290);
        timeTextPoint  =new Point(viewSize/2,viewSize*205/290);
    }

    /**
     * 测量高度
     */
    private int measureHeight(int measureSpec, int defualSize) {

        // Returns defualSize for AT_MOST and EXACTLY specs, and the spec size only for
        // UNSPECIFIED.
        int specMode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            return defualSize;
        }
        return size;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centres the square in the laid-out width: a width of 900 with viewSize 800 gives 50, and
        // a width below viewSize makes chazhi negative and shifts children left.
        chazhi = ((r - l) - viewSize) / 2;
        final int ChildCount = getChildCount();
        for (int i = 0; i < ChildCount; i++) {
            // Every child must carry a String tag, because a null tag makes the String switch
            // throw NullPointerException and any other type fails the cast; children with unknown
            // tags are left unplaced.
            String tag = (String) getChildAt(i).getTag();
            switch (tag) {
                case "nubText":
                    setTextLayout(getChildAt(i),nubTextPoint);
                    break;
                case "typeText":
                    setTextLayout(getChildAt(i),typeTextPoint);
                    break;
                case "timeText":
                    setTextLayout(getChildAt(i),timeTextPoint);
                    break;
                case "img":
                    // imageView is captured here, so valueToAngle can rotate it only after a
                    // layout has seen a child tagged "img"; the image fills the whole square.
                    imageView=(ImageView) getChildAt(i);
                    getChildAt(i).layout(chazhi,0,viewSize+chazhi,viewSize);
                    break;

            }
        }
    }

    private void setTextLayout(View view, Point p) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Centres the view on p.x + chazhi and puts its bottom edge on p.y; with viewSize 800,
        // chazhi 50 and a 200 x 160 label, the bounds are 350, 240, 550, 400.
        view.layout(p.x + chazhi - width / 2, p.y - height,p.x +chazhi + width / 2,p.y);
    }

    public void setValue(float value){
        // Each call starts a fresh animator from 0 with ValueAnimator's default
        // accelerate-decelerate timing.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, value);
        valueAnimator.setDuration(ROTATE_TIME);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float aFloat = (float) animation.getAnimatedValue();
                LogUtil.e("yjz",animation.getDuration()+":"+aFloat);
                // The shown number is truncated, so 99.9 displays as 99, while the rotation uses
                // the unrounded value.
                nubText.setText(""+(int)aFloat);
                valueToAngle(aFloat);
            }
        });
        valueAnimator.start();
    }


    public void setText(String Text) {
        this.typeText.setText(Text);
    }
    public void setTextTime(String time) {
        // Callers pass only the time; this method adds the label prefix.
        this.timeText.setText("评估时间:" + time);
    }

    /**
     * Maps a value to degrees in two linear pieces that meet at 360 -> 180. Up to 360 the angle is
     * half the value (200 -> 100), and above 360 each further 4 units add one degree (400 -> 190).
     */
    public void valueToAngle(float value){
        float Angle=0;
        if(value>360){
            value=value-360;
            Angle=(value/4)+180;
        }else{
            Angle = value/2;
        }
        // Skipped until onLayout has found a child tagged "img".
        if(imageView != null){
            imageView.setRotation(Angle);
        }
    }
}
