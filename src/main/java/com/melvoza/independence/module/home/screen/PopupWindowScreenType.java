/*
 * Full-screen popup for picking work types. It shows one page per title, each a three-column grid
 * of type names, and keeps a vertical tab strip in step with the pager. Tapping a cell toggles its
 * id in selectedList and updates the confirm label's count. Confirm hands that list to the
 * SelectTypeCallback, while reset clears the selection first and then hands over the now-empty
 * list.
 */
package com.melvoza.independence.module.home.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.R;
import com.melvoza.independence.beans.home.screen.WorkTypeBean;
import com.melvoza.independence.ui.adapter.home.CtypeListAdapter;
import com.melvoza.independence.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class PopupWindowScreenType extends PopupWindow {
    /**
     * Must be set through setCallback before either button is pressed, since both listeners call
     * it without a null check.
     */
    private SelectTypeCallback callback;
    private TextView btnTypeConfirm;
    /**
     * Ids of the chosen types in tap order. The listener receives this very list object, which
     * later taps and resets keep changing.
     */
    private List<Integer> selectedList = new ArrayList<>();
    /**
     * Cells tapped into the selection, kept alongside selectedList so reset can switch their
     * enabled flag back off.
     */
    private List<View> selectedView = new ArrayList<>();

    public PopupWindowScreenType(Context context, List<String> workTitles, List<List<WorkTypeBean>> workTypes) {
        super(context);

        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_window_screen_type, null);
        VerticalTabLayout tabLayout = inflate.findViewById(R.id.tablayout);
        ViewPager viewPager = inflate.findViewById(R.id.view_pager);
        TextView btnTypeReset = inflate.findViewById(R.id.btn_type_reset);
        btnTypeConfirm = inflate.findViewById(R.id.btn_type_confirm);

        // Page count comes from workTitles, so workTypes must hold at least that many inner lists,
        // or getViews throws IndexOutOfBoundsException.
        final int size = workTitles.size();
        // Grids are built once up front, so their selection state survives page switches.
        final List<View> views = getViews(context, size, workTypes);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return size;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so identity is enough
                // here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are only attached and detached, never rebuilt, which keeps each grid's
                // adapter and listener alive.
                View item = views.get(position);
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View view = views.get(position);
                container.removeView(view);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return workTitles.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Tab titles read from workTitles just like the pager's page titles, so both stay aligned
        // by position.
        tabLayout.setTabAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                return size;
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder()
                        .setContent(workTitles.get(position))
                        .setTextSize(14)
                        .setTextColor(0xffff544f, 0xff333333)
                        .build();
            }

            @Override
            public int getBackground(int position) {
                return 0;
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                return null;
            }
        });

        btnTypeReset.setOnClickListener(v -> {
            for (View view : selectedView) {
                view.setEnabled(false);
            }
            selectedView.clear();
            selectedList.clear();
            // Redrawing every grid re-runs getView, which now finds nothing in selectedList and
            // shows every cell unselected, including recycled cells not held in selectedView.
            for (View page : views) {
                ((GridView) page).invalidateViews();
            }
            btnTypeConfirm.setText("确定");
            // The listener is told about the reset at once with the empty list, without waiting
            // for confirm.
            callback.getSelected(selectedList);//重置之后确定
        });

        btnTypeConfirm.setOnClickListener(v -> {
            callback.getSelected(selectedList);
        });

        setContentView(inflate);
        // Fills the screen with a translucent black backdrop (alpha 0x50).
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        // Taps that land on the root rather than on a child with its own click handling dismiss
        // the popup.
        inflate.setOnClickListener(v -> dismiss());
    }

    private List<View> getViews(Context context, int size, List<List<WorkTypeBean>> workTypes) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            views.add(createGridView(context, workTypes.get(i)));
        }
        return views;
    }

    /**
     * Builds one page. Grid positions match workTypeBeans indexes, which both getView and the
     * click handler rely on.
     */
    private GridView createGridView(Context context, List<WorkTypeBean> workTypeBeans) {
        GridView gridView = new GridView(context);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridView.setHorizontalSpacing(13);
        gridView.setNumColumns(3);
        // Padding and vertical spacing use 20dp converted to pixels, while the horizontal spacing
        // of 13 is raw pixels.
        int padding = DensityUtil.dip2px(context, 20);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setScrollbarFadingEnabled(false);
        gridView.setVerticalSpacing(padding);

        List<IdNameBean> idNameBeans = new ArrayList<>();
        for (WorkTypeBean typeBean : workTypeBeans) {
            idNameBeans.add(typeBean.idNameBean);
        }
        gridView.setAdapter(new CtypeListAdapter(context, idNameBeans) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = super.getView(position, convertView, parent);
                // Rebinding derives the flag from selectedList, so a cell reused for another
                // position after scrolling shows that position's own state.
                cell.setEnabled(selectedList.contains(workTypeBeans.get(position).idNameBean.id));
                return cell;
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // cid is a boxed Integer, so the removal below calls List.remove(Object) and deletes
            // the value, not the element at that index.
            Integer cid = workTypeBeans.get(position).idNameBean.id;
            // The cell's enabled flag shows whether its id is in selectedList and flips on each tap.
            boolean enabled = !selectedList.contains(cid);
            view.setEnabled(enabled);
            if (enabled) {
                selectedView.add(view);
                selectedList.add(cid);
            } else {
                selectedView.remove(view);
                selectedList.remove(cid);
            }
            // Example: after three cells are selected, the label becomes the confirm text with a
            // count of 3. Once the count drops back to 0, it returns to the plain text.
            int size = selectedList.size();
            String text = "确定";
            if (size != 0) {
                text = String.format(Locale.getDefault(), "确定（已选%d个）", size);
            }
            btnTypeConfirm.setText(text);
        });
        return gridView;
    }

    public void setCallback(SelectTypeCallback callback) {
        this.callback = callback;
    }

    public interface SelectTypeCallback {
        void getSelected(List<Integer> selected);
    }
}
