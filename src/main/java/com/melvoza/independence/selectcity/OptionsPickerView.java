/*
 * Drives up to three NumberPicker wheels from nested IdNameBean lists. setPicker stores the lists,
 * hides each wheel whose list is null and calls setSelectOptions. That method fills the wheels
 * from first to third, because each lower wheel's list is looked up from the values above it. When
 * the user turns the first or second wheel, the value-change listeners refill the wheels below
 * through level2 and level3, keeping each wheel's old position where it still fits. onSubmit reads
 * the final positions.
 */
package com.melvoza.independence.selectcity;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.R;
import com.melvoza.independence.selectcity.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器: one to three wheels of IdNameBean names. With linkage the second wheel shows the
 * items under the first wheel's pick and the third those under the first two. 确定 hands the three
 * positions (0 for a wheel not used) to OnOptionsSelectListener.
 */
public class OptionsPickerView extends BasePickerView {

    private final NumberPicker wvOption1;
    private final NumberPicker wvOption2;
    private final NumberPicker wvOption3;
    private ArrayList<IdNameBean> mOptions1Items = new ArrayList<>();
    private ArrayList<? extends List<IdNameBean>> mOptions2Items;
    private ArrayList<? extends List<? extends List<IdNameBean>>> mOptions3Items;
    private boolean linkage;
    private boolean cyclic1, cyclic2, cyclic3;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        wvOption1 = (NumberPicker) rootView.findViewById(R.id.options1);
        wvOption2 = (NumberPicker) rootView.findViewById(R.id.options2);
        wvOption3 = (NumberPicker) rootView.findViewById(R.id.options3);
        // Stops each wheel's inner text field from taking focus, so names cannot be typed and only
        // scrolling changes the value.
        for (NumberPicker picker : new NumberPicker[]{wvOption1, wvOption2, wvOption3}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        // NumberPicker reports only changes the user makes here, not setValue calls, which is why
        // setSelectOptions fills every wheel itself.
        wvOption1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1Selected.onItemSelected(newVal);
            }
        });
        wvOption2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option2Selected.onItemSelected(newVal);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it.
     */
    private final OnItemSelectedListener option1Selected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            if (linkage && mOptions2Items != null) {
                // Wheel 2 is refilled first and keeps its old position clamped to the new list, so
                // wheel 3 is then looked up with wheel 2's clamped value. For example, wheel 2 at
                // position 4 of 5 names moves to position 1 when the new list has 2.
                fill(wvOption2, level2(position), wvOption2.getValue(), cyclic2);
                if (mOptions3Items != null) {
                    fill(wvOption3, level3(position, wvOption2.getValue()), wvOption3.getValue(), cyclic3);
                }
            }
        }
    };

    private final OnItemSelectedListener option2Selected = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            if (linkage && mOptions3Items != null) {
                fill(wvOption3, level3(wvOption1.getValue(), position), wvOption3.getValue(), cyclic3);
            }
        }
    };

    public void setPicker(ArrayList<IdNameBean> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<IdNameBean> options1Items, ArrayList<? extends List<IdNameBean>> options2Items,
                          boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<IdNameBean> options1Items, ArrayList<? extends List<IdNameBean>> options2Items,
                          ArrayList<? extends List<? extends List<IdNameBean>>> options3Items, boolean linkage) {
        // A null first list becomes empty, so fill and the isEmpty check in onSubmit never see
        // null.
        this.mOptions1Items = options1Items == null ? new ArrayList<IdNameBean>() : options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        this.linkage = linkage;
        // Visibility alone marks a level as unused, and onSubmit reports 0 for a GONE wheel.
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(0, 0, 0);
    }

    private List<IdNameBean> level2(int option1) {
        if (mOptions2Items == null) {
            return null;
        }
        // Without linkage, every pick on the first wheel shares the first inner list.
        if (!linkage) {
            return mOptions2Items.isEmpty() ? null : mOptions2Items.get(0);
        }
        return option1 < mOptions2Items.size() ? mOptions2Items.get(option1) : null;
    }

    private List<IdNameBean> level3(int option1, int option2) {
        if (mOptions3Items == null) {
            return null;
        }
        if (!linkage) {
            return mOptions3Items.isEmpty() || mOptions3Items.get(0).isEmpty() ? null : mOptions3Items.get(0).get(0);
        }
        // A position with no matching inner list yields null, which fill shows as one blank entry.
        if (option1 >= mOptions3Items.size() || option2 >= mOptions3Items.get(option1).size()) {
            return null;
        }
        return mOptions3Items.get(option1).get(option2);
    }

    /**
     * Puts the names on the wheel and selects the position (kept inside the list).
     */
    private static void fill(NumberPicker picker, List<IdNameBean> items, int position, boolean cyclic) {
        int size = items == null ? 0 : items.size();
        // A NumberPicker range needs at least one value, so an empty or null list becomes a single
        // blank name; the loop overwrites names[0] when there are items.
        String[] names = new String[Math.max(size, 1)];
        names[0] = "";
        for (int i = 0; i < size; i++) {
            names[i] = items.get(i) == null ? "" : String.valueOf(items.get(i).getName());
        }
        // Displayed values are cleared before the range changes, so the old names array is never
        // read against a range longer than it.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Clamped into 0 to length-1: with 3 names, position 5 becomes 2 and -1 becomes 0.
        picker.setValue(Math.max(0, Math.min(position, names.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(wvOption1, mOptions1Items, option1, cyclic1);
        // Each fill reads back the value just set on the wheel above, so the lookup uses the
        // clamped position and not the requested one.
        fill(wvOption2, level2(wvOption1.getValue()), option2, cyclic2);
        fill(wvOption3, level3(wvOption1.getValue(), wvOption2.getValue()), option3, cyclic3);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
        // The flags are kept so that fill reapplies them each time a wheel is refilled.
        wvOption1.setWrapSelectorWheel(cyclic1);
        wvOption2.setWrapSelectorWheel(cyclic2);
        wvOption3.setWrapSelectorWheel(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        // With an empty first list the wheel shows only a blank entry, so nothing is reported.
        if (optionsSelectListener == null || mOptions1Items.isEmpty()) {
            return;
        }
        int option2 = wvOption2.getVisibility() == View.VISIBLE ? wvOption2.getValue() : 0;
        int option3 = wvOption3.getVisibility() == View.VISIBLE ? wvOption3.getValue() : 0;
        optionsSelectListener.onOptionsSelect(wvOption1.getValue(), option2, option3);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
