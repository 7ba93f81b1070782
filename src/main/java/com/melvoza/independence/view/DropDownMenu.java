package com.melvoza.independence.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoza.independence.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar whose tabs each drop down a panel. The panels are the menu's children in the layout; each
 * panel's android:tag is its tab's title. Tapping a tab opens its panel over a dimmed backdrop (and
 * closes the open one); tapping it again, or the backdrop, closes it. While a panel is open,
 * {@link #setTabText(String)} renames its tab, typically to the choice just made, before
 * {@link #closeMenu()}.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabBar;
    private final FrameLayout popupContainer;
    private final View maskView;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> panels = new ArrayList<>();
    private int currentTabPosition = -1;
    private final int selectedColor;
    private final int normalColor;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectedColor = getResources().getColor(R.color.bs_colorPrimary);
        normalColor = getResources().getColor(R.color.color_333333);

        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        super.addView(tabBar, -1, new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));

        FrameLayout container = new FrameLayout(context);
        super.addView(container, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor("#88888888"));
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        container.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
        container.addView(popupContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout come after the tab bar and the container: they become panels.
        List<View> declared = new ArrayList<>();
        for (int i = 2; i < getChildCount(); i++) {
            declared.add(getChildAt(i));
        }
        for (View panel : declared) {
            removeView(panel);
            addPanel(panel);
        }
    }

    private void addPanel(View panel) {
        final int index = panels.size();
        panels.add(panel);
        panel.setVisibility(GONE);
        popupContainer.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(normalColor);
        tab.setSingleLine(true);
        tab.setText(panel.getTag() instanceof CharSequence ? (CharSequence) panel.getTag() : "");
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        tabs.add(tab);
        tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void switchMenu(int index) {
        if (currentTabPosition == index) {
            closeMenu();
            return;
        }
        if (currentTabPosition != -1) {
            panels.get(currentTabPosition).setVisibility(GONE);
            tabs.get(currentTabPosition).setTextColor(normalColor);
        }
        currentTabPosition = index;
        panels.get(index).setVisibility(VISIBLE);
        tabs.get(index).setTextColor(selectedColor);
        popupContainer.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /** Renames the tab whose panel is open; does nothing when none is open. */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            tabs.get(currentTabPosition).setText(text);
        }
    }

    /** Closes the open panel, if any. */
    public void closeMenu() {
        if (currentTabPosition != -1) {
            panels.get(currentTabPosition).setVisibility(GONE);
            tabs.get(currentTabPosition).setTextColor(normalColor);
            currentTabPosition = -1;
        }
        popupContainer.setVisibility(GONE);
        maskView.setVisibility(GONE);
    }
}
