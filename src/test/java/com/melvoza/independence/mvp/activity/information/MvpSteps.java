package com.melvoza.independence.mvp.activity.information;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.melvoza.independence.R;
import com.melvoza.independence.module.housekeep.HousekeepSteps;
import com.melvoza.independence.module.main.AppFlow;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** Steps of the MVP profile screens (wizard and job intention) their tests share. */
public final class MvpSteps {

    private MvpSteps() {
    }

    /** Sets a wheel of the picker dialog shown last. */
    public static void wheel(Dialog dialog, int id, int value) {
        ((NumberPicker) dialog.findViewById(id)).setValue(value);
    }

    /** Confirms the picker dialog shown last. */
    public static Dialog picker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        return dialog;
    }

    /**
     * Adds a work time through PerfectDataActivity, opened by the add button of the caller:
     * hours from-to, with the given weekdays (0 = Monday) tapped on top of the preset weekend.
     */
    public static void addTime(Activity caller, int addId, int fromHour, int toHour, int... days) {
        AppFlow.tap(caller, addId);
        PerfectDataActivity data = HousekeepSteps.nextForResult(caller, PerfectDataActivity.class);
        AppFlow.tap(data, R.id.tv_start);
        Dialog dialog = picker();
        wheel(dialog, R.id.start_hour, fromHour);
        wheel(dialog, R.id.start_minute, 0);
        wheel(dialog, R.id.end_hour, toHour);
        wheel(dialog, R.id.end_minute, 0);
        dialog.findViewById(R.id.btnSubmit).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) data.findViewById(R.id.mygridview);
        for (int day : days) {
            grid.getAdapter().getView(day, null, grid).findViewById(R.id.tv_title).performClick();
        }
        AppFlow.tap(data, R.id.edit_bt_id);
        HousekeepSteps.back(caller, data);
    }
}
