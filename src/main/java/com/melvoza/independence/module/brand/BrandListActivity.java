/*
 * Shows a tabbed screen with one title tab per organization type from MetaDataManager, each tab
 * backed by a BrandListFragment in a ViewPager, plus an indicator view (`seek`) that slides under
 * the tabs. onCreate must run initAddTile first, because setSeek and initButton both count the
 * tabs in titleLl to size the indicator and to create one fragment per tab. setPage then picks the
 * starting page from the intent. Afterwards, tab clicks drive the pager, and pager callbacks move
 * the indicator and recolour the tab texts.
 */
package com.melvoza.independence.module.brand;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.ui.presenter.log.LogPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BrandListActivity extends TitleBackActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Tab text views in the same order as idlist, so an index here is also the page index and the
     * idlist index.
     */
    private ArrayList<TextView> buttons = new ArrayList<TextView>();
    /**
     * Last selected page; starts at 0, so onPageSelected recolours only when the page really
     * changes.
     */
    private int selectPosiont = 0;
    private LinearLayout titleLl;
    private View seek;
    private List<IdNameBean> idlist;
    private ArrayList<Fragment> fragmentContainter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        // Keeps pages up to three away from the current one alive, so swiping back does not
        // rebuild their lists.
        viewPager.setOffscreenPageLimit(3);

        titleLl = (LinearLayout) findViewById(R.id.titleLl);
        // Clears any children from the layout so that getChildCount later equals the number of
        // generated tabs.
        titleLl.removeAllViews();
        fragmentContainter = new ArrayList<Fragment>();
        idlist = MetaDataManager.getInstance(this).getOrganization_types();
        initAddTile();
        setSeek();
        initButton();
        setBack();
        setTitle("品牌兼职");
        setPage();
    }

    private void setPage() {
        // Types 1 to 3 open page type-1, so type 2 opens the second tab; 0 or anything from 4 up
        // leaves the first page.
        int type = getIntent().getIntExtra("type",0);
        if(type != 0 &&type<4){
            viewPager.setCurrentItem(type-1);
        }
    }

    private void initAddTile() {
        for (int i = 0; i < idlist.size(); i++) {
            TextView txt = new TextView(this);
            txt.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 and MATCH_PARENT height makes every tab share the row width
            // equally.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, -1);
            param.weight = 1;
            txt.setLayoutParams(param);
            txt.setText(idlist.get(i).getName());

            // The view id is the loop index; onClick matches ids to find which tab was tapped.
            txt.setId(i);
            txt.setOnClickListener(this);
            txt.setId(i);
            buttons.add(txt);
            titleLl.addView(txt);
        }
    }


    private void setSeek() {
        // Despite the name, this holds the tab count, not a width.
        int txtWidth = titleLl.getChildCount();
        if (txtWidth == 0) {
            return;
        }
        seek = findViewById(R.id.seek);
        ViewGroup.LayoutParams lp = seek.getLayoutParams();
        // The indicator is 60% of one tab's width; for example, on a 1080px screen with 3 tabs,
        // each tab is 360px and the indicator is 216px.
        lp.width = (int) (0.6 * (ScreenUtils.getScreenWidth(this) / txtWidth));
        seek.setLayoutParams(lp);
    }

    private void initButton() {
        for (int i = 0; i < titleLl.getChildCount(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("state",idlist.get(i).getId());
            fragmentContainter.add(BrandListFragment.newInstance(bundle));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentContainter.get(position);
            }

            @Override
            public int getCount() {
                return fragmentContainter.size();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Finds the tapped tab's index, which selects both the page and the organization type to
        // log.
        for (int i = 0; i < buttons.size(); i++) {
            if (v.getId() == buttons.get(i).getId()) {
                viewPager.setCurrentItem(i);
                LogPresenter.commitLog(this, Integer.valueOf(2), Integer.valueOf(1),idlist.get(i).getId(),null);
                break;
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        moveSeek(position, positionOffset);
    }

    private void moveSeek(int position, float positionOffset) {
        // Width of one tab, so this needs at least one tab to avoid dividing by zero.
        int seekWidth = ScreenUtils.getScreenWidth(this) / titleLl.getChildCount();
        if (seek != null) {
            // Tab start plus the scrolled fraction plus a fifth of a tab, which centres the
            // 60%-wide indicator. For example, with 3 tabs on 1080px, position 1 at offset 0.5
            // gives 360+180+72 = 612.
            seek.setTranslationX((position * seekWidth) + (seekWidth * positionOffset) + seekWidth / 5);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageSelected(int position) {
        if (position != selectPosiont) {
            setTextColor(position);
        }
        selectPosiont = position;
    }

    /**
     * The selected tab gets dark text, and every other tab gets grey text.
     */
    public void setTextColor(int position) {
        ((TextView) titleLl.getChildAt(position)).setTextColor(Color.parseColor("#313131"));
        for (int i = 0; i < titleLl.getChildCount(); i++) {
            if (i != position) {
                ((TextView) titleLl.getChildAt(i)).setTextColor(Color.parseColor("#7d7d7d"));
            }
        }
    }
}
