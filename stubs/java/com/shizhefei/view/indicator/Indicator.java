// Stand-in for the shizhefei ViewPagerIndicator library (com.shizhefei.view.indicator.Indicator), which no
// registry serves. A row of tabs fed by an IndicatorAdapter.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    int getPreSelectItem();

    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener onTransitionListener);

    /** Page scrolling of the bound pager, to move the scroll bar along. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Styles each tab view for how selected it is (0 = not, 1 = fully). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {
        private final java.util.List<DataSetObserver> observers = new java.util.ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (DataSetObserver observer : new java.util.ArrayList<>(observers)) {
                observer.onChange();
            }
        }

        public void registDataSetObserver(DataSetObserver observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void unRegistDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }

    interface DataSetObserver {
        void onChange();
    }
}
