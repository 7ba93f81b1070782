/*
 * Binds the nine view fields of HousekeepSecondActivity to views found under a root view and
 * routes clicks on seven of them into the activity's single onClick method. The constructor looks
 * each view up by id, casts it to the field's declared type, and keeps every clickable view in a
 * private field. unbind later uses those fields to detach the listeners, then clears the
 * activity's references. Construct the binding only after the layout is set, and call unbind at
 * most once, since a second call throws.
 */
package com.melvoza.independence.module.housekeep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldezo.dlrbase.uiview.listview.MyListView;
import com.melvoza.independence.R;

public class HousekeepSecondActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private HousekeepSecondActivity target;

    /**
     * Each of these fields keeps a clickable view so that unbind can remove its listener; the two
     * list views get no listener and so have no field here.
     */
    private View view2131297534;
    private View view2131297535;
    private View view2131297536;
    private View view2131297580;
    private View view2131296813;
    private View view2131296849;
    private View view2131296814;

    @UiThread
    public HousekeepSecondActivity_ViewBinding(HousekeepSecondActivity target) {
        // Searches the window's decor view, so the content layout must already be set; otherwise
        // the required-view lookups below throw because the ids are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HousekeepSecondActivity_ViewBinding(final HousekeepSecondActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, naming the field
        // and method in the message; castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.txt_30, "field 'txt30' and method 'onClick'");
        target.txt30 = Utils.castView(view, R.id.txt_30, "field 'txt30'", TextView.class);
        view2131297534 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not call onClick twice. Every listener here hands the
        // clicked view to the same onClick, which must tell the views apart, for example by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_60, "field 'txt60' and method 'onClick'");
        target.txt60 = Utils.castView(view, R.id.txt_60, "field 'txt60'", TextView.class);
        view2131297535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_90, "field 'txt90' and method 'onClick'");
        target.txt90 = Utils.castView(view, R.id.txt_90, "field 'txt90'", TextView.class);
        view2131297536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_no, "field 'txtNo' and method 'onClick'");
        target.txtNo = Utils.castView(view, R.id.txt_no, "field 'txtNo'", TextView.class);
        view2131297580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a field only; no click handling is attached to this list view.
        target.mylistview1 = Utils.findRequiredViewAsType(source, R.id.mylistview1, "field 'mylistview1'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onClick'");
        target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like mylistview1, this list view is bound without a listener.
        target.mylistviewTime = Utils.findRequiredViewAsType(source, R.id.mylistview_time, "field 'mylistviewTime'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onClick'");
        target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
        view2131296849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_complete, "field 'layoutComplete' and method 'onClick'");
        target.layoutComplete = Utils.castView(view, R.id.layout_complete, "field 'layoutComplete'", LinearLayout.class);
        view2131296814 = view;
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
        HousekeepSecondActivity target = this.target;
        // Guards against a second unbind; target is nulled right after, so any later call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be released along with the activity's
        // layout.
        target.txt30 = null;
        target.txt60 = null;
        target.txt90 = null;
        target.txtNo = null;
        target.mylistview1 = null;
        target.layoutAddress = null;
        target.mylistviewTime = null;
        target.layoutTime = null;
        target.layoutComplete = null;

        // Each listener is removed before its field is cleared, so the view no longer holds a
        // listener that reaches the activity.
        view2131297534.setOnClickListener(null);
        view2131297534 = null;
        view2131297535.setOnClickListener(null);
        view2131297535 = null;
        view2131297536.setOnClickListener(null);
        view2131297536 = null;
        view2131297580.setOnClickListener(null);
        view2131297580 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
        view2131296849.setOnClickListener(null);
        view2131296849 = null;
        view2131296814.setOnClickListener(null);
        view2131296814 = null;
    }
}
