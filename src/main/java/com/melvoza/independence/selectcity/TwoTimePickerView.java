/*
 * Shows the layout's time wheels in place of the option wheels and builds four wrapping wheels:
 * two for hours 0 to 23 and two for minutes 0 to 59. They start at hour 9 and hour 18, with minute
 * 0. On 确定 it converts each hour and minute pair into seconds since midnight in a TimeBean and
 * passes the bean and its picker text to the listener.
 */
package com.melvoza.independence.selectcity;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.melvoza.independence.R;
import com.melvoza.independence.mode.TimeBean;

/**
 * 时间段选择器: two hour:minute pairs, the start and the end of a time span in one day. 确定 hands
 * them as seconds of the day (TimeBean start_at / end_at, e.g. 08:30 = 30600) together with their
 * text ("08:30-18:00") to OnTimeSelectListener.
 */
public class TwoTimePickerView extends BasePickerView {

    private final NumberPicker startHour;
    private final NumberPicker startMinute;
    private final NumberPicker endHour;
    private final NumberPicker endMinute;
    private OnTimeSelectListener timeSelectListener;

    public TwoTimePickerView(Context context) {
        super(context);
        setTitle("选择时间");
        rootView.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.optionspicker).setVisibility(View.GONE);
        startHour = wheel(R.id.start_hour, 23, 9);
        startMinute = wheel(R.id.start_minute, 59, 0);
        endHour = wheel(R.id.end_hour, 23, 18);
        endMinute = wheel(R.id.end_minute, 59, 0);
    }

    /**
     * The wheel's value is the number itself and only the displayed text comes from
     * TimeBean.unitFormat, so getValue gives the hour or minute directly.
     */
    private NumberPicker wheel(int id, int max, int value) {
        NumberPicker picker = (NumberPicker) rootView.findViewById(id);
        String[] texts = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            texts[i] = TimeBean.unitFormat(i);
        }
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setDisplayedValues(texts);
        picker.setValue(value);
        picker.setWrapSelectorWheel(true);
        return picker;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener == null) {
            return;
        }
        TimeBean time = new TimeBean();
        // The long multipliers keep the sum in long arithmetic. Hour 9 and minute 0 give 9*3600 =
        // 32400, and hour 18 gives 64800.
        time.start_at = startHour.getValue() * 3600L + startMinute.getValue() * 60L;
        time.end_at = endHour.getValue() * 3600L + endMinute.getValue() * 60L;
        timeSelectListener.onTimeSelect(time.getPickerViewText(), time);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String string, TimeBean mTime);
    }
}
