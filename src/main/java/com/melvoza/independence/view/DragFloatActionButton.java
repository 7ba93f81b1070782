/*
 * Floating action button that can be dragged inside its parent and snaps to the left or right edge
 * on release. onTouchEvent records the raw touch point on down. On each move it shifts the button
 * by the raw delta, clamped to the parent size measured at down. On up it animates the button to
 * the side nearer the finger. isDrag and the button's edge position decide whether an event is
 * consumed as a drag or passed to the superclass as a normal press.
 */
package com.melvoza.independence.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class DragFloatActionButton extends FloatingActionButton {

    /**
     * Last touch phase seen. ACTION_DOWN does not reset it, so it is 0 only until the first move
     * or release.
     */
    public int action = 0;
    public static final int MOVE = 1;
    public static final int UP = 2;

    /**
     * Raw screen coordinates of the previous event, used to compute each move's delta.
     */
    private int lastY;
    private int lastX;
    private boolean isDrag;
    /**
     * Parent size captured on each ACTION_DOWN; it stays 0 until then.
     */
    private int parentHeight;
    private int parentWidth;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 获得按下时的坐标，初始化标志变量
                setPressed(true);
                isDrag = false;
                // Keeps the parent from intercepting the following moves, for example a scrolling
                // container taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;

                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // 获得父布局的高和宽
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                action = MOVE;
                // Without measured parent bounds there is nothing to clamp against, so the move is
                // ignored.
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                    break;
                }
                isDrag = true;
                // Delta since the last event. For example, moving from (100,200) to (103,204)
                // gives x=3, y=4 and a distance of 5.
                int x = rawX - lastX;
                int y = rawY - lastY;
                // 获得移动的距离
                int distance = (int) Math.sqrt(x * x + y * y);
                // 没有移动则不算拖拽
                if (distance == 0) {
                    isDrag = false;
                    break;
                }
                // The new position is the current X and Y plus the delta, then clamped. With a
                // parent width of 1080 and a button width of 150, tempX is capped at 930.
                float tempX = getX() + x;
                float tempY = getY() + y;
                // 不能移出X轴
                if (tempX < 0) {
                    tempX = 0;
                } else if (tempX > parentWidth - getWidth()) {
                    tempX = parentWidth - getWidth();
                }
                // 不能移出父布局
                if (tempY < 0) {
                    tempY = 0;
                } else if (tempY + getHeight() > parentHeight) {
                    tempY = parentHeight - getHeight();
                }
                // 移动按钮
                setX(tempX);
                setY(tempY);
                // Updated only after a real move, so the next delta is measured from this point.
                lastX = rawX;
                lastY = rawY;
                LogUtil.i("aa", "isDrag=" + isDrag + "getX="+getX()+";getY="+getY()+";parentWidth="+parentWidth);

                break;

            case MotionEvent.ACTION_UP:
                action = UP;
                // Posted on every release before the drag check, so taps and drags both send it.
                EventBus.getDefault().post(new MessageEvent("123", "123"));
                // isNotDrag is true only when no drag happened and the button already sits at x 0
                // or at the right edge.
                if (isNotDrag()) {
                    // 未拖拽且已贴边时松开则什么都不做
                    break;
                }
                setPressed(false);
                // 按钮往两侧吸附
                if (rawX >= parentWidth / 2) {// 超过宽度一半
                    animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                            .xBy(parentWidth - getWidth() - getX()).start();
                } else {// 没超过宽度一半
                    ObjectAnimator objectAnimator =  ObjectAnimator.ofFloat(this, "x", getX(), 0);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }

                break;
        }

        // 拖拽中则消费触摸事件
        if (!isNotDrag()) {
            return true;
        }
        // 处理正常的点击事件
        return super.onTouchEvent(event);
    }

    /**
     * True when no drag happened and X is exactly 0 or exactly parentWidth minus the button width.
     * The float comparison is exact, so a position partway through the snap animation counts as
     * off-edge.
     */
    private boolean isNotDrag() {
        return (!isDrag && (getX() == 0 || getX() == parentWidth
                - getWidth()));
    }

}
