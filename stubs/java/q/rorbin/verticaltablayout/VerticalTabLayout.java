// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout.VerticalTabLayout), which no registry serves.
// A vertical, scrolling column of text tabs. With a ViewPager bound, the tabs come from the pager's page
// titles, a tap turns the page and a page turn selects the tab; a tab adapter replaces the tabs with its
// own titles, colours, sizes and backgrounds.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * Unlike the library's widget, it reads no layout attributes, draws no selection indicator and
 * makes every tab a fixed 48dp tall. A tab shows only its text, colours, text size and background,
 * never the icons or badges a tab adapter can supply.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private final List<TabView> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    private int selected = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected) {
                    setTabSelected(position);
                }
            }
        });
        if (tabAdapter == null) {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            removeAllTabs();
            if (pagerAdapter != null) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    CharSequence title = pagerAdapter.getPageTitle(i);
                    addTab(new ITabView.TabTitle.Builder().setContent(title == null ? "" : title.toString()).build(), 0);
                }
            }
        }
        setTabSelected(viewPager.getCurrentItem());
    }

    public void setTabAdapter(TabAdapter adapter) {
        this.tabAdapter = adapter;
        removeAllTabs();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ITabView.TabTitle title = adapter.getTitle(i);
                if (title == null) {
                    title = new ITabView.TabTitle.Builder().build();
                }
                addTab(title, adapter.getBackground(i));
            }
        }
        setTabSelected(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public TabView getTabAt(int position) {
        return tabs.get(position);
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        boolean reselected = position == selected;
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == position);
        }
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() != position
                && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
        final TabView tab = tabs.get(position);
        post(() -> smoothScrollTo(0, Math.max(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2)));
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (reselected) {
                l.onTabReselected(tab, position);
            } else {
                l.onTabSelected(tab, position);
            }
        }
    }

    private void removeAllTabs() {
        tabStrip.removeAllViews();
        tabs.clear();
        selected = -1;
    }

    private void addTab(ITabView.TabTitle title, int background) {
        final TabView tab = new TabView(getContext(), title);
        if (background != 0) {
            tab.setBackgroundResource(background);
        }
        final int position = tabs.size();
        tab.setOnClickListener(v -> setTabSelected(position));
        tabs.add(tab);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** A tab: its title text in the normal or the selected colour. */
    public static class TabView extends TextView implements ITabView {
        private final TabTitle title;
        private boolean checked;

        public TabView(Context context, TabTitle title) {
            super(context);
            this.title = title;
            setGravity(Gravity.CENTER);
            setText(title.getContent());
            setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTitleTextSize());
            setTextColor(title.getColorNormal());
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            setSelected(checked);
            setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
        }

        public boolean isChecked() {
            return checked;
        }

        @Override
        public TabTitle getTitle() {
            return title;
        }

        @Override
        public View getTabView() {
            return this;
        }
    }
}
