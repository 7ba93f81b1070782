/*
 * Shows two tabs over a ViewPager, one for items still to evaluate and one for items already
 * evaluated. initView builds both fragments, gives each a presenter that shares one EvaluateModel,
 * and puts them in a ViewPagerTitleAdapter. The adapter takes its tab titles from titles in the
 * same order as the fragments. tabIndicatorToTitle then walks TabLayout's first child to shrink
 * each tab to its text and add side margins.
 */
package com.melvoza.independence.module.evaluate;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.evaluate.haveevaluate.HaveEvaluateFragment;
import com.melvoza.independence.module.evaluate.haveevaluate.HaveEvaluatePresenter;
import com.melvoza.independence.module.evaluate.toevaluate.ToEvaluateFragment;
import com.melvoza.independence.module.evaluate.toevaluate.ToEvaluatePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateActivity extends TitleBackActivity{

    /**
     * Order must match the fragment list built in initView: index 0 is the to-evaluate tab, index
     * 1 the evaluated tab.
     */
    private String[] titles = {"待评价","已评价"};
    private TabLayout tlTabTitle;
    private ViewPager vpViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymyevaluate);
        initView();
    }

    private void initView(){

        setBack();
        setTitle("我的评价");

        tlTabTitle = (TabLayout) findViewById(R.id.tl_tab_title);
        vpViewPager = (ViewPager) findViewById(R.id.vp_view_pager);

        // A single model instance is shared by both presenters.
        EvaluateModel model = new EvaluateModel();

        List<Fragment> fragments = new ArrayList<>();
        ToEvaluateFragment f1 = ToEvaluateFragment.newInstance();
        // The activity does not keep a reference to the presenter objects it creates here.
        new ToEvaluatePresenter(f1, model);
        fragments.add(f1);
        HaveEvaluateFragment f2 = new HaveEvaluateFragment();
        new HaveEvaluatePresenter(f2, model);
        fragments.add(f2);

        ViewPagerTitleAdapter adapter = new ViewPagerTitleAdapter(getSupportFragmentManager(), fragments, titles);
        tlTabTitle.setupWithViewPager(vpViewPager);
        vpViewPager.setAdapter(adapter);

        // Converted by dpToPx before the call, so tabIndicatorToTitle receives a pixel value.
        int leftAndRightDpValue = 64;
        tabIndicatorToTitle(tlTabTitle, dpToPx(leftAndRightDpValue));//设置Tab指示器大小与Tab标题文字大小相等
    }

    public void tabIndicatorToTitle(TabLayout tabLayout, int leftAndRightDpValue) {
        // Relies on the tab strip being TabLayout's first child; if that child is not a ViewGroup,
        // nothing is changed.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                //set minimum width to 0 for instead for small texts, indicator is not
                // wrapped as expected
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView
                            .getLayoutParams();
                    // Start and end margins follow layout direction; releases older than
                    // JELLY_BEAN_MR1 fall back to left and right margins.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        layoutParams.setMarginStart(leftAndRightDpValue);
                        layoutParams.setMarginEnd(leftAndRightDpValue);
                    } else {
                        layoutParams.leftMargin = leftAndRightDpValue;
                        layoutParams.rightMargin = leftAndRightDpValue;
                    }
                }
            }
            // Margins changed on existing layout params take effect only after a new layout pass.
            tabLayout.requestLayout();
        }
    }
}
