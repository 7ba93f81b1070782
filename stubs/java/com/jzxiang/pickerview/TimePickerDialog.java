// Stand-in for the jzxiang TimePickerDialog library (com.jzxiang.pickerview.TimePickerDialog), which no
// registry serves. A bottom dialog built in code: a tool bar (cancel, title, sure) in the theme colour over
// one number wheel per field of the type (year, month, day, hour, minute), kept within the minimum and
// maximum times. "Sure" hands the chosen time (fields not shown are at their start: month 1, day 1,
// 00:00) to the callback and closes the dialog.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Shows a bottom dialog whose cancel button dismisses it and whose sure button passes the wheel
 * time, clamped to the min-max range, to the callback before dismissing. buildView creates the
 * wheels for the type and seeds them from the current time clamped into range. updateRanges then
 * narrows each lower wheel whenever a higher one changes, so only times between min and max can be
 * picked. Unlike the library, which draws its own wheel views, this stub uses platform
 * NumberPickers.
 */
public class TimePickerDialog extends DialogFragment {

    private static final long DEFAULT_RANGE = 10L * 365 * 24 * 60 * 60 * 1000;

    private Config config = new Config();
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimePickerDialog() {
    }

    private static TimePickerDialog newInstance(Config config) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.config = config;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** The time the wheels show now, clamped to the allowed range. */
    public long getCurrentMillSeconds() {
        Calendar c = Calendar.getInstance();
        c.clear();
        Type type = config.type;
        int year = yearPicker != null ? yearPicker.getValue() : field(config.current, Calendar.YEAR);
        int month = monthPicker != null ? monthPicker.getValue() - 1 : 0;
        int day = dayPicker != null ? dayPicker.getValue() : 1;
        int hour = hourPicker != null ? hourPicker.getValue() : 0;
        int minute = minutePicker != null ? minutePicker.getValue() : 0;
        if (type == Type.YEAR) {
            month = 0;
        }
        c.set(year, month, day, hour, minute, 0);
        long millis = c.getTimeInMillis();
        return Math.max(config.min, Math.min(config.max, millis));
    }

    private LinearLayout buildView() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(getActivity());
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setBackgroundColor(config.themeColor);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        int barPad = (int) (12 * density);
        toolbar.setPadding(barPad, barPad, barPad, barPad);

        TextView cancel = new TextView(getActivity());
        cancel.setText(config.cancelString);
        cancel.setTextColor(config.toolBarTextColor);
        cancel.setOnClickListener(v -> dismiss());
        toolbar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(getActivity());
        title.setText(config.title);
        title.setTextColor(config.toolBarTextColor);
        title.setGravity(Gravity.CENTER);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView sure = new TextView(getActivity());
        sure.setText(config.sureString);
        sure.setTextColor(config.toolBarTextColor);
        sure.setOnClickListener(v -> {
            if (config.callback != null) {
                config.callback.onDateSet(this, getCurrentMillSeconds());
            }
            dismiss();
        });
        toolbar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Type type = config.type;
        // The year wheel is added for every type, and the month wheel for every type except YEAR,
        // whereas the library's hour-minute and month-day-hour-minute types show no year wheel.
        yearPicker = addWheel(wheels, config.year);
        if (type != Type.YEAR) {
            monthPicker = addWheel(wheels, config.month);
        }
        if (type == Type.YEAR_MONTH_DAY || type == Type.ALL) {
            dayPicker = addWheel(wheels, config.day);
        }
        if (type == Type.ALL) {
            hourPicker = addWheel(wheels, config.hour);
            minutePicker = addWheel(wheels, config.minute);
        }
        long start = Math.max(config.min, Math.min(config.max, config.current));
        yearPicker.setMinValue(field(config.min, Calendar.YEAR));
        yearPicker.setMaxValue(field(config.max, Calendar.YEAR));
        yearPicker.setValue(field(start, Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(config.cyclic);
        if (monthPicker != null) {
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            monthPicker.setValue(field(start, Calendar.MONTH) + 1);
        }
        if (dayPicker != null) {
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(31);
            dayPicker.setValue(field(start, Calendar.DAY_OF_MONTH));
        }
        if (hourPicker != null) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setValue(field(start, Calendar.HOUR_OF_DAY));
        }
        if (minutePicker != null) {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            minutePicker.setValue(field(start, Calendar.MINUTE));
        }
        updateRanges();
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateRanges();
        yearPicker.setOnValueChangedListener(onChange);
        if (monthPicker != null) monthPicker.setOnValueChangedListener(onChange);
        if (dayPicker != null) dayPicker.setOnValueChangedListener(onChange);
        if (hourPicker != null) hourPicker.setOnValueChangedListener(onChange);
        return root;
    }

    /** Narrows month, day, hour and minute to what the minimum/maximum times and the month allow. */
    private void updateRanges() {
        Calendar min = calendar(config.min);
        Calendar max = calendar(config.max);
        int year = yearPicker.getValue();
        boolean atMin = year == min.get(Calendar.YEAR);
        boolean atMax = year == max.get(Calendar.YEAR);
        if (monthPicker == null) return;
        setRange(monthPicker, atMin ? min.get(Calendar.MONTH) + 1 : 1, atMax ? max.get(Calendar.MONTH) + 1 : 12);
        int month = monthPicker.getValue();
        atMin = atMin && month == min.get(Calendar.MONTH) + 1;
        atMax = atMax && month == max.get(Calendar.MONTH) + 1;
        if (dayPicker == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayPicker, atMin ? min.get(Calendar.DAY_OF_MONTH) : 1, atMax ? Math.min(days, max.get(Calendar.DAY_OF_MONTH)) : days);
        int day = dayPicker.getValue();
        atMin = atMin && day == min.get(Calendar.DAY_OF_MONTH);
        atMax = atMax && day == max.get(Calendar.DAY_OF_MONTH);
        if (hourPicker == null) return;
        setRange(hourPicker, atMin ? min.get(Calendar.HOUR_OF_DAY) : 0, atMax ? max.get(Calendar.HOUR_OF_DAY) : 23);
        int hour = hourPicker.getValue();
        atMin = atMin && hour == min.get(Calendar.HOUR_OF_DAY);
        atMax = atMax && hour == max.get(Calendar.HOUR_OF_DAY);
        setRange(minutePicker, atMin ? min.get(Calendar.MINUTE) : 0, atMax ? max.get(Calendar.MINUTE) : 59);
    }

    private void setRange(NumberPicker picker, int from, int to) {
        int value = picker.getValue();
        picker.setMinValue(from);
        picker.setMaxValue(Math.max(from, to));
        picker.setValue(Math.max(from, Math.min(Math.max(from, to), value)));
        picker.setWrapSelectorWheel(config.cyclic);
    }

    private NumberPicker addWheel(LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView label = new TextView(getActivity());
        label.setText(unit);
        // Here the size and checked colour style only the unit label beside each wheel, and the
        // NumberPicker numbers keep the platform's look, whereas the library applies them to the
        // wheel items.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.wheelItemTextSize);
        label.setTextColor(config.wheelCheckedTextColor);
        parent.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static int field(long millis, int field) {
        return calendar(millis).get(field);
    }

    static class Config {
        Type type = Type.ALL;
        int themeColor = 0xFFE60012;
        String cancelString = "取消";
        String sureString = "确定";
        String title = "TimePicker";
        int toolBarTextColor = Color.WHITE;
        int wheelCheckedTextColor = 0xFF404040;
        int wheelItemTextSize = 12;
        boolean cyclic = true;
        String year = "年";
        String month = "月";
        String day = "日";
        String hour = "时";
        String minute = "分";
        long min = System.currentTimeMillis();
        long max = min + DEFAULT_RANGE;
        long current = min;
        OnDateSetListener callback;
    }

    public static class Builder {
        private final Config config = new Config();

        public Builder setType(Type type) {
            config.type = type;
            return this;
        }

        public Builder setThemeColor(int color) {
            config.themeColor = color;
            return this;
        }

        public Builder setTitleStringId(String title) {
            config.title = title;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            config.toolBarTextColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            config.wheelItemTextSize = size;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            config.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            config.min = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            config.max = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            config.current = millseconds;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            config.callback = listener;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(config);
        }
    }
}
