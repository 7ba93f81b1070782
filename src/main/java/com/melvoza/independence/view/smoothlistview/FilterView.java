/*
 * A filter bar with three tabs that opens a panel sliding down beneath them: tab 0 lists regions
 * of the current city, tab 2 lists job orders, and tab 1 shows a multi-select calendar. Tapping a
 * tab only reports its index through OnFilterClickListener; the panel opens when show(position) is
 * called. Picking a list item or pressing commit builds a JobsRequestBean from the selected
 * region, order and calendar days, hands it to FilterCallback, then closes the panel. show and
 * hide share filterPosition, lastFilterPosition, isShowing, panelHeight and showLl, and hide
 * animates whichever panel show last opened.
 */
package com.melvoza.independence.view.smoothlistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.BaseSelectIdNameBean;
import com.teldezo.dlrbase.bean.CalendarDay;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.JobsRequestBean;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.my_calendar.MoreSelectBlock;
import com.melvoza.independence.my_calendar.MoreSelectCalendar;
import com.melvoza.independence.util.GetAddressInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private FilterCallback filterCallback;
    /**
     * Tab index 0 to 2 being acted on, or -1 for none; onItemClick reads it to tell which list was
     * tapped.
     */
    private int filterPosition = -1;
    /**
     * Tab whose panel was last opened; show compares against it to close on a second tap of the
     * same tab, and rotates its arrow back down when another tab opens.
     */
    private int lastFilterPosition = -1;
    private boolean isShowing = false;
    /**
     * Height of the open panel, measured after layout in show and reused by hide to slide the
     * panel up by the same distance.
     */
    private int panelHeight;
    private OnFilterClickListener onFilterClickListener;
    private int cityId;
    LinearLayout llContentListView,rrLL;
    ListView listView;
    MoreSelectCalendar calendar;
    LinearLayout diquLl, shijianLl, paixuLl;
    TextView diquTxt, shijianTxt, paixuTxt,commitBtn;
    ImageView diquIv, shijianIv, paixuIv;
    View viewMaskBg;
    /**
     * Panel that show last made visible, either rrLL or llContentListView; hide slides this one
     * away.
     */
    View showLl;

    SaiXuanAdapter saiXuanAdapter;
    /**
     * Option lists whose indices match list view positions while their adapter is set; index 0 of
     * each is an entry with id -1 that adds no condition to the request.
     */
    ArrayList<BaseSelectIdNameBean> address, paixus;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * Turns the arrow from 0 to 180 degrees about its centre in 200 ms; fillAfter keeps it turned
     * once the animation ends, and the listener does nothing.
     */
    public static void rotateArrowUpAnimation(ImageView imageView) {
        if (imageView == null) return;
        RotateAnimation rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(rotate);
    }

    /**
     * Reverse of rotateArrowUpAnimation, from 180 back to 0 degrees, also held at its end.
     */
    public static void rotateArrowDownAnimation(ImageView imageView) {
        if (imageView == null) return;
        RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(rotate);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated or loaded; at run time the data lists are built
        // before the views are bound, though the views use them only once show runs.
        if (isInEditMode()) return;
        View subView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_view, this, true);
        initData();
        initView(subView);

    }

    /**
     * Builds both option lists, each starting with the id -1 entry and then the loaded items, all
     * unselected, so setAddress and setOrderBy add no condition until the user picks an entry.
     */
    private void initData() {
        BaseSelectIdNameBean select = new BaseSelectIdNameBean();
        select.isSelect = false;
        select.name = "全部";
        select.id = -1;

        BaseSelectIdNameBean paixu = new BaseSelectIdNameBean();
        paixu.isSelect = false;
        paixu.name = "全部";
        paixu.id = -1;

        address = new ArrayList<>();
        address.add(select);

        paixus = new ArrayList<>();
        paixus.add(paixu);

        CitiyManager citiyManager = new CitiyManager();
        cityId = GetAddressInfo.getCityshi(mContext);
        List<IdNameBean> list = citiyManager.getRegions(mContext, cityId);
        for (int i = 0; i < list.size(); i++) {
            BaseSelectIdNameBean bean = new BaseSelectIdNameBean();
            bean.name = list.get(i).name;
            bean.id = list.get(i).id;
            bean.isSelect = false;
            address.add(bean);
        }

        List<IdNameBean> dd = MetaDataManager.getInstance(mContext).getJob_orders();
        for (int i = 0; i < dd.size(); i++) {
            BaseSelectIdNameBean bean = new BaseSelectIdNameBean();
            bean.name = dd.get(i).name;
            bean.id = dd.get(i).id;
            bean.isSelect = false;
            paixus.add(bean);
        }
    }

    /**
     * Tabs, mask and commit button route to onClick and list rows to onItemClick; the calendar
     * gets a MoreSelectBlock before any day can be picked.
     */
    private void initView(View view) {
        diquLl = view.findViewById(R.id.ll_category);
        diquLl.setOnClickListener(this);

        shijianLl = view.findViewById(R.id.ll_sort);
        shijianLl.setOnClickListener(this);

        paixuLl = view.findViewById(R.id.ll_filter);
        paixuLl.setOnClickListener(this);

        diquTxt = view.findViewById(R.id.tv_category_title);
        shijianTxt = view.findViewById(R.id.tv_sort_title);
        paixuTxt = view.findViewById(R.id.tv_filter_title);

        diquIv = view.findViewById(R.id.iv_category_arrow);
        shijianIv = view.findViewById(R.id.iv_sort_arrow);
        paixuIv = view.findViewById(R.id.iv_filter_arrow);

        listView = view.findViewById(R.id.lv_right);
        listView.setOnItemClickListener(this);
        viewMaskBg = view.findViewById(R.id.view_mask_bg);
        viewMaskBg.setVisibility(GONE);
        viewMaskBg.setOnClickListener(this);
        llContentListView = view.findViewById(R.id.ll_content_list_view);

        calendar = view.findViewById(R.id.rili);
        calendar.setBaseBlock(new MoreSelectBlock());

        rrLL = view.findViewById(R.id.rili_ll);

        commitBtn = view.findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Hands the click to the instrumentation agent before the view handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Tapping the dimmed mask outside the panel closes it.
            case R.id.view_mask_bg:
                hide();
                return;
            case R.id.ll_category:
                // Tab taps only record the index and notify the listener; nothing opens until show
                // is called with it.
                filterPosition = 0;
                if (onFilterClickListener != null)
                    onFilterClickListener.onFilterClick(filterPosition);
                break;
            case R.id.ll_sort:
                filterPosition = 1;
                if (onFilterClickListener != null)
                    onFilterClickListener.onFilterClick(filterPosition);
                break;
            case R.id.ll_filter:
                filterPosition = 2;
                if (onFilterClickListener != null)
                    onFilterClickListener.onFilterClick(filterPosition);
                break;
            case R.id.commitBtn:
                // Commit applies the current selections, including any calendar days, then closes
                // the panel.
                if (filterCallback != null)
                    filterCallback.getFilter(getJobBean());
                hide();
                break;
        }

    }

    /**
     * 显示内容面板
     */
    public void show(int position) {
        // A second tap on the tab that is already open closes the panel instead of reopening it.
        if (isShowing && lastFilterPosition == position) {
            hide();
            return;
        }
        filterPosition = position;
        // All tabs return to the idle style, then the chosen arrow turns up and the previous one
        // turns down; after hide, lastFilterPosition is -1, so only the up rotation runs.
        resetFilterStatus();
        rotateArrowUp(position);
        rotateArrowDown(lastFilterPosition);
        lastFilterPosition = filterPosition;
        // The chosen tab is drawn in the primary colour with the red arrow, and the content for
        // that tab is set.
        switch (position) {
            case 0:
                diquTxt.setTextColor(mContext.getResources().getColor(R.color.bs_colorPrimary));
                diquIv.setImageResource(R.mipmap.home_down_arrow_red);
                setdiquAdapter();
                break;
            case 1:

                shijianTxt.setTextColor(mContext.getResources().getColor(R.color.bs_colorPrimary));
                shijianIv.setImageResource(R.mipmap.home_down_arrow_red);
                setTimeAdapter();
                break;
            case 2:
                paixuTxt.setTextColor(mContext.getResources().getColor(R.color.bs_colorPrimary));
                paixuIv.setImageResource(R.mipmap.home_down_arrow_red);
                setPaixuAdapter();

                break;
        }
        isShowing = true;
        // The mask shows behind the panel so a tap outside it reaches onClick and closes.
        viewMaskBg.setVisibility(VISIBLE);
        /**
         * 日期选择面板
         */
        if(position == 1){
            rrLL.setVisibility(VISIBLE);
            llContentListView.setVisibility(GONE);

            showLl = rrLL;
            // Height is known only after layout, so the slide waits for the next global layout,
            // removes its own listener so it runs once, then moves the panel from -panelHeight to
            // 0 in 200 ms; a 600 px panel starts at translationY -600.
            rrLL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rrLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    panelHeight = rrLL.getHeight();
                    ObjectAnimator.ofFloat(rrLL, "translationY", -panelHeight, 0).setDuration(200).start();
                }
            });
        }else {
            llContentListView.setVisibility(VISIBLE);
            rrLL.setVisibility(GONE);

            showLl = llContentListView;
            llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    panelHeight = llContentListView.getHeight();
                    ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0).setDuration(200).start();
                }
            });
        }
    }

    private void setPaixuAdapter() {
        // A new adapter over the shared paixus list is made on each opening, so selection flags
        // carry over between openings.
        saiXuanAdapter = new SaiXuanAdapter(mContext, paixus);
        listView.setAdapter(saiXuanAdapter);
        listView.setVisibility(VISIBLE);
        calendar.setVisibility(GONE);
    }

    private void setTimeAdapter() {
        // Only the calendar is shown; the list stays hidden for this tab.
        listView.setVisibility(GONE);
        calendar.setVisibility(VISIBLE);
        LogUtil.e("yjz", "rrLL.setVisibility(VISIBLE);");
    }

    private void setdiquAdapter() {
        // Same as setPaixuAdapter but over the address list.
        saiXuanAdapter = new SaiXuanAdapter(mContext, address);
        listView.setAdapter(saiXuanAdapter);
        listView.setVisibility(VISIBLE);
        calendar.setVisibility(GONE);
    }

    /**
     * 隐藏内容面板
     */
    private void hide() {
        // Arrows of both the current and the last tab turn down, both indices return to -1, and
        // showLl slides from 0 up by panelHeight, the reverse of the slide in show.
        isShowing = false;
        resetFilterStatus();
        rotateArrowDown(filterPosition);
        rotateArrowDown(lastFilterPosition);
        filterPosition = -1;
        lastFilterPosition = -1;
        viewMaskBg.setVisibility(GONE);
        ObjectAnimator.ofFloat(showLl, "translationY", 0, -panelHeight).setDuration(200).start();
    }

    /**
     * 重置筛选按钮文字颜色
     * 重置筛选按钮箭头图标
     */
    public void resetFilterStatus() {
        // Only colours and icons change here; arrow rotation is done separately by rotateArrowUp
        // and rotateArrowDown.
        diquTxt.setTextColor(mContext.getResources().getColor(R.color.bs_color_type_4));
        diquIv.setImageResource(R.mipmap.home_down_arrow);
        shijianTxt.setTextColor(mContext.getResources().getColor(R.color.bs_color_type_4));
        shijianIv.setImageResource(R.mipmap.home_down_arrow);
        paixuTxt.setTextColor(mContext.getResources().getColor(R.color.bs_color_type_4));
        paixuIv.setImageResource(R.mipmap.home_down_arrow);
    }

    private void rotateArrowUp(int position) {
        // Maps a tab index to its arrow; any other value, such as -1, does nothing.
        switch (position) {
            case 0:
                rotateArrowUpAnimation(diquIv);
                break;
            case 1:
                rotateArrowUpAnimation(shijianIv);
                break;
            case 2:
                rotateArrowUpAnimation(paixuIv);
                break;
        }

    }

    private void rotateArrowDown(int position) {
        // Like rotateArrowUp, ignores indices outside 0 to 2, so -1 after hide is harmless.
        switch (position) {
            case 0:
                rotateArrowDownAnimation(diquIv);
                break;
            case 1:
                rotateArrowDownAnimation(shijianIv);
                break;
            case 2:
                rotateArrowDownAnimation(paixuIv);
                break;
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        LogUtil.e("yjz", "onItemClick:" + position + "\n" + "select:" + filterPosition);
        // One entry per list is selected: every flag is cleared before the tapped row is set, and
        // position must index the list of the open tab; tab 1 has no list, so nothing is marked.
        if (filterPosition == 0) {//区域选择
            for (int i = 0; i < address.size(); i++) {
                address.get(i).isSelect = false;
            }
            address.get(position).isSelect = true;
        } else if (filterPosition == 2) {
            for (int i = 0; i < paixus.size(); i++) {
                paixus.get(i).isSelect = false;
            }
            paixus.get(position).isSelect = true;
        }
        // Choosing a row applies the filter at once and closes the panel, with no need for the
        // commit button.
        saiXuanAdapter.notifyDataSetChanged();
        if (filterCallback != null)
            filterCallback.getFilter(getJobBean());
        hide();
    }

    /**
     * Combines the selected region and order with the timestamp of each day selected on the
     * calendar, in the calendar's order; a date list is passed every time, whether or not any day
     * is picked.
     */
    private JobsRequestBean getJobBean() {
        JobsRequestBean requestBean = new JobsRequestBean();
        setAddress(requestBean);
        setOrderBy(requestBean);
        ArrayList<CalendarDay> list = calendar.selectCalendarDays;
        List<Long> timestamps = new ArrayList<>();
        requestBean.setJob_dates(timestamps);
        for (CalendarDay calendar : list) {
            timestamps.add(calendar.getTimestamp());
        }
        return requestBean;
    }

    /**
     * 设置排序条件
     */
    public void setOrderBy(JobsRequestBean requestBean) {
        // Stops at the first selected entry; the id -1 entry, or no selection, leaves order_by
        // unset, while picking the row at index 2 sets order_by to that entry's id.
        for (int i = 0; i < paixus.size(); i++) {
            if (paixus.get(i).isSelect) {
                if (paixus.get(i).id == -1) {
                    return;
                }
                requestBean.order_by = paixus.get(i).getId();
                return;
            }
        }
    }



    /**
     * 设置地区条件
     */
    public void setAddress(JobsRequestBean requestBean) {
        // Sends at most one region id, wrapped in a list; the id -1 entry, or no selection, leaves
        // region_ids unset.
        ArrayList<Integer> ddid = new ArrayList<>();
        for (int i = 0; i < address.size(); i++) {
            if (address.get(i).isSelect) {
                if (address.get(i).id == -1) {
                    return;
                }
                ddid.add(address.get(i).getId());
                requestBean.setRegion_ids(ddid);
                return;
            }
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void resetAllStatus() {
        // hide resets the tabs as well, then closes the panel and clears both indices.
        resetFilterStatus();
        hide();
    }

    /**
     * Receives the tapped tab index, 0, 1 or 2; the receiver decides whether to call show with it.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }
}
