// Stand-in for the wx WheelView library (com.wx.wheelview.widget.WheelView), which no registry serves.
// A wheel picker usable from XML: a NumberPicker inside, fed with the adapter's texts for the data set
// with setWheelData. setLoop makes it wrap around; getSelectionItem answers the item at the centre.
// The style's colours are used for the background, the divider area and the texts.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Built on a NumberPicker, unlike the wx library's WheelView, which is a ListView that draws its
 * own rows.
 */
public class WheelView<T> extends FrameLayout {

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int holoBorderWidth = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
        public float selectedTextZoom = -1;

        public WheelViewStyle() {
        }
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private final NumberPicker picker;
    private BaseWheelAdapter<T> adapter;
    private List<T> data = new ArrayList<>();
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private boolean loop;
    private int wheelSize = 3;
    private int selection;
    private OnWheelItemSelectedListener<T> onWheelItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            selection = newVal;
            if (onWheelItemSelectedListener != null && newVal < data.size()) {
                onWheelItemSelectedListener.onItemSelected(newVal, data.get(newVal));
            }
        });
        addView(picker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setData(data);
        refresh();
    }

    public void setWheelData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        if (adapter == null) {
            adapter = new ArrayWheelAdapter<>(getContext());
        }
        adapter.setData(data);
        refresh();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        applyStyle();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style == null ? new WheelViewStyle() : style;
        applyStyle();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        picker.setWrapSelectorWheel(loop);
    }

    /** Number of rows shown; the wheel gets the height of that many rows. */
    public void setWheelSize(int wheelSize) {
        if (wheelSize < 1) {
            throw new IllegalArgumentException("wheel size must be at least 1");
        }
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        if (!data.isEmpty()) {
            picker.setValue(Math.max(0, Math.min(data.size() - 1, selection)));
        }
    }

    public int getCurrentPosition() {
        return data.isEmpty() ? -1 : picker.getValue();
    }

    /** The item at the centre of the wheel, or null when there is no data. */
    public T getSelectionItem() {
        int position = getCurrentPosition();
        return position < 0 ? null : data.get(position);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.onWheelItemSelectedListener = listener;
    }

    private void refresh() {
        picker.setDisplayedValues(null);
        if (data.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            return;
        }
        String[] texts = new String[data.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getText(i, data.get(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(texts.length - 1, selection)));
        picker.setWrapSelectorWheel(loop);
    }

    private void applyStyle() {
        if (style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        // One colour at most is applied, and only from API 29, where NumberPicker.setTextColor
        // exists; the style's sizes, alpha and zoom are ignored here, unlike the wx wheel, which
        // applies them to its rows.
        if (Build.VERSION.SDK_INT >= 29) {
            int color = style.selectedTextColor != -1 ? style.selectedTextColor : style.textColor;
            if (color != -1) {
                picker.setTextColor(color);
            }
        }
        setWillNotDraw(false);
        invalidate();
    }

    /** The Holo skin frames the centre row with two lines in the style's border colour. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only the Holo skin draws anything; Common draws nothing in this stub, while the wx
        // library gives it its own framed background.
        if (skin == Skin.Holo && style.holoBorderColor != -1 && picker.getHeight() > 0) {
            Paint paint = new Paint();
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(style.holoBorderWidth > 0 ? style.holoBorderWidth : 2f);
            float center = picker.getTop() + picker.getHeight() / 2f;
            float half = picker.getHeight() / 6f;
            canvas.drawLine(0, center - half, getWidth(), center - half, paint);
            canvas.drawLine(0, center + half, getWidth(), center + half, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Only the view's height follows wheelSize, at 40 dp per row for at most 5 rows:
            // wheelSize 7 at density 2 gives 5 × 80 = 400 px. The NumberPicker still decides how
            // many rows it shows.
            int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
            int wanted = Math.max(getMeasuredHeight(), rowHeight * Math.min(wheelSize, 5));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                wanted = Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec));
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(wanted, MeasureSpec.EXACTLY));
        }
    }
}
