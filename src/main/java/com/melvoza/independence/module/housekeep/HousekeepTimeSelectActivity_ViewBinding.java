/*
 * Binds the day grid, the four time wheels and the complete layout of HousekeepTimeSelectActivity
 * to their views, and sends clicks on the complete layout to the activity's onClick. Only the
 * complete layout gets a listener, so it is the only view kept in a field for unbind to detach.
 * unbind clears every bound field on the activity and throws if called twice.
 */
package com.melvoza.independence.module.housekeep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.gridview.MyGridView;
import com.melvoza.independence.R;
import com.wx.wheelview.widget.WheelView;

public class HousekeepTimeSelectActivity_ViewBinding implements Unbinder {
    private HousekeepTimeSelectActivity target;

    private View view2131296814;

    @UiThread
    public HousekeepTimeSelectActivity_ViewBinding(HousekeepTimeSelectActivity target) {
        // Looks views up in the decor view, so the content layout must be set first, or the
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HousekeepTimeSelectActivity_ViewBinding(final HousekeepTimeSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // is not of the field's type.
        target.myGridView = Utils.findRequiredViewAsType(source, R.id.mygridview, "field 'myGridView'", MyGridView.class);
        target.startHourWheelview = Utils.findRequiredViewAsType(source, R.id.start_hour_wheelview, "field 'startHourWheelview'", WheelView.class);
        target.startMinuteWheelview = Utils.findRequiredViewAsType(source, R.id.start_minute_wheelview, "field 'startMinuteWheelview'", WheelView.class);
        target.endHourWheelview = Utils.findRequiredViewAsType(source, R.id.end_hour_wheelview, "field 'endHourWheelview'", WheelView.class);
        target.endMinuteWheelview = Utils.findRequiredViewAsType(source, R.id.end_minute_wheelview, "field 'endMinuteWheelview'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.layout_complete, "field 'layoutComplete' and method 'onClick'");
        target.layoutComplete = Utils.castView(view, R.id.layout_complete, "field 'layoutComplete'", LinearLayout.class);
        view2131296814 = view;
        // Debounced so that rapid repeat taps on complete reach onClick once; onClick then
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HousekeepTimeSelectActivity target = this.target;
        // A non-null target means the binding is still live; nulling it next makes any later call
        // fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myGridView = null;
        target.startHourWheelview = null;
        target.startMinuteWheelview = null;
        target.endHourWheelview = null;
        target.endMinuteWheelview = null;
        target.layoutComplete = null;

        // Detaches the listener so the view no longer references this binding or the activity.
        view2131296814.setOnClickListener(null);
        view2131296814 = null;
    }
}
