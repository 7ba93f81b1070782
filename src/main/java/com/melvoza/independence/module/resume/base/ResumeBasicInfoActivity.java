/*
 * Hosts a three-page vertical wizard for a resume's basic information: avatar and name, sex, then
 * the remaining details. The page field tracks the current step; the title button either advances
 * after the current fragment's isReady check or, on the last page, sends all collected values to
 * WriteResumePresenterImp. Swipes are checked too: selecting a page whose predecessor is not ready
 * snaps back. The fragments call back through ResumeBasicInfoView to advance the pager or open the
 * birth year-month picker, and picker, picture and city results are routed to the matching
 * fragment.
 */
package com.melvoza.independence.module.resume.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.TimeUtils;
import com.teldezo.dlrbase.tools.ImageUtil;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.uiview.groupview.StepsView;
import com.teldezo.dlrbase.uiview.groupview.VerticalViewPager;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.city.CityBean;
import com.melvoza.independence.interfaces.resume.UpdataResumePresenter;
import com.melvoza.independence.module.resume.EditResumeActivity;
import com.melvoza.independence.ui.presenter.resume.WriteResumePresenterImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

public class ResumeBasicInfoActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack,
        ViewPager.OnPageChangeListener, OnDateSetListener, ResumeBasicInfoView, UpdataResumePresenter {

    @BindView(R.id.viewPager)
    VerticalViewPager viewPager;
    @BindView(R.id.stepsview)
    StepsView stepsview;

    //first page
    private HeadNameFragment headNameFragment;

    //second page
    private SelectSexFragment selectSexFragment;

    //third  page
    private UserBaseInfoFragment userBaseFragment;

    private FragmentPagerAdapter adpter;

    /**
     * Labels handed to the steps view on every redraw.
     */
    private final String[] labels = new String[]{"Step 1", "Step 2", "Step 3", "Step 4"};
    /**
     * Pager pages in fixed order: index 0 head and name, 1 sex, 2 other details; several methods
     * cast by these indices.
     */
    private ArrayList<ResumeBasicInfoFragment> fragmentContainter;

    /**
     * Index of the current page, 0 to 2; kept in step with the pager by onPageSelected and moved
     * directly by onBack, onEdit, onJump and onSelectsex.
     */
    private int page = 0;
    private TimePickerDialog mDialogYearMonth = null;

    private WriteResumePresenterImp writeResumePresenterImp;
    /**
     * Read from the "isj" intent extra; when true, success opens EditResumeActivity after
     * finishing.
     */
    private Boolean isj = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_resume);
        ButterKnife.bind(this);

        init();

    }


    void init() {
        setTopCallBack(this);

        // A non-empty list means the manager restored the fragments, so they are reused by
        // position instead of created again; either way each one gets this activity as its
        // callback, because a restored fragment's callback field starts out null.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        isj = getIntent().getBooleanExtra("isj", false);

        if (list == null || list.size() == 0) {

            if (headNameFragment == null) {
                headNameFragment = new HeadNameFragment();
                headNameFragment.set(this);
            }

            if (selectSexFragment == null) {
                selectSexFragment = new SelectSexFragment();
                selectSexFragment.setselectsex(this);
            }

            if (userBaseFragment == null) {
                userBaseFragment = new UserBaseInfoFragment();
                userBaseFragment.setResumeAge(this);
            }


        } else {
            if (headNameFragment == null) {
                // Relies on the manager listing the restored pages in order 0, 1, 2.
                headNameFragment = (HeadNameFragment) list.get(0);
                headNameFragment.set(this);
            }

            if (selectSexFragment == null) {
                selectSexFragment = (SelectSexFragment) list.get(1);
                selectSexFragment.setselectsex(this);
            }

            if (userBaseFragment == null) {
                userBaseFragment = (UserBaseInfoFragment) list.get(2);
                userBaseFragment.setResumeAge(this);
            }
        }

        fragmentContainter = new ArrayList<>();


        fragmentContainter.add(headNameFragment);
        fragmentContainter.add(selectSexFragment);
        fragmentContainter.add(userBaseFragment);

        // The adapter serves pages straight from fragmentContainter, so it never creates fragments
        // itself.
        adpter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentContainter.get(position);
            }

            @Override
            public int getCount() {
                return fragmentContainter.size();
            }
        };

        viewPager.setAdapter(adpter);
        viewPager.setOnPageChangeListener(this);
        // A limit of 5 exceeds the three pages, so every page stays created and the manager's list
        // keeps all three, which setResume and onActivityResult rely on.
        viewPager.setOffscreenPageLimit(5);


        // Starts as "step 1 of 3"; onPageSelected updates it.
        setTitle("step " + (page + 1) + " of " + fragmentContainter.size());
        setEditTitle("\u4e0b\u4e00\u6b65", Color.parseColor("#ff473d"));


        // The completed position is page + 1 on every redraw; here page is 0, so it is 1.
        stepsview
                .setCompletedPosition(1)
                .setLabels(labels)
                .setBarColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                .setProgressColorIndicator(getResources().getColor(R.color.orange))
                .setLabelColorIndicator(getResources().getColor(R.color.orange))
                .drawView();

        // Year-month picker for the birth date, limited to 1950-01-01 through 2005-12-31 and
        // opening at 1995-01-01; its result arrives in onDateSet.
        mDialogYearMonth = new TimePickerDialog.Builder()
                .setTitleStringId("\u51fa\u751f\u5e74\u6708")
                .setMaxMillseconds(TimeUtils.string2Milliseconds("2005-12-31 23:59:59"))
                .setCurrentMillseconds(TimeUtils.string2Milliseconds("1995-01-01 00:00:00"))
                .setMinMillseconds(TimeUtils.string2Milliseconds("1950-01-01 00:00:00"))
                .setCyclic(false)
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextSize(14)
                .setThemeColor(getResources().getColor(R.color.bs_red_text))
                .setToolBarTextColor(getResources().getColor(R.color.bs_colorAccent))
                .setCallBack(this)
                .build();
        writeResumePresenterImp = new WriteResumePresenterImp(this);
    }

    /**
     * On the first page, back closes the activity; otherwise it moves one page up. The steps view
     * is redrawn in both cases.
     */
    @Override
    public void onBack() {
        if (page == 0) {
            finish();
        } else if (page > 0) {
            viewPager.setCurrentItem(--page, true);
        }


        stepsview
                .setCompletedPosition(page + 1)
                .setLabels(labels)
                .setBarColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                .setProgressColorIndicator(getResources().getColor(R.color.orange))
                .setLabelColorIndicator(getResources().getColor(R.color.orange))
                .drawView();

    }

    /**
     * Before the last page it advances only when the current page's isReady passes, and that check
     * shows its own toast when it fails. On the last page (page 2 of 3) it submits through
     * setResume instead.
     */
    @Override
    public void onEdit() {


        if (page < fragmentContainter.size() - 1) {
            if (fragmentContainter.get(page).isReady(this)) {
                viewPager.setCurrentItem(++page, true);
                stepsview
                        .setCompletedPosition(page + 1)
                        .setLabels(labels)
                        .setBarColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                        .setProgressColorIndicator(getResources().getColor(R.color.orange))
                        .setLabelColorIndicator(getResources().getColor(R.color.orange))
                        .drawView();
            }
        } else {//setResume
            setResume();
            return;

        }
    }

    /**
     * Any scroll clears userBaseFragment.isFirst to 0.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if (userBaseFragment.isFirst != 0) {
            userBaseFragment.isFirst = 0;
        }

    }

    /**
     * Runs for button moves and swipes alike. If the previous page is not ready, the pager is sent
     * back, which calls this method again with page - 1. For example, swiping to page 2 with no
     * sex chosen returns to page 1, and the sex page shows its toast. On the last page the button
     * label switches to its finishing text.
     */
    @Override
    public void onPageSelected(int page) {
        this.page = page;//加载当前页数

        if (page > 0 && fragmentContainter.size() >= page) {
            if (!fragmentContainter.get(page - 1).isReady(this)) {
                viewPager.setCurrentItem(page - 1, true);
                return;
            }
        }


        setTitle("step " + (this.page + 1) + " of " + fragmentContainter.size());//改变当前页数
        if (page == fragmentContainter.size() - 1) {
            setEditTitle("\u5b8c\u6210", Color.parseColor("#ff473d"));
        } else {
            setEditTitle("\u4e0b\u4e00\u6b65", Color.parseColor("#ff473d"));
        }

        stepsview
                .setCompletedPosition(this.page + 1)
                .setLabels(labels)
                .setBarColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                .setProgressColorIndicator(getResources().getColor(R.color.orange))
                .setLabelColorIndicator(getResources().getColor(R.color.orange))
                .drawView();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Request code 0 with data carries the picker's paths: the first image goes through
     * ImageUtil.refactorHeaderImage and the list goes to the first page. Request code 100 with
     * result code 200 carries a CityBean under "city" for the third page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {

            ArrayList<String> mSelectPath = SelectpictureUtil.getfilepath(data);
            if (mSelectPath.size() != 0) {
                ImageUtil.refactorHeaderImage(this, mSelectPath.get(0), 80);

                ((HeadNameFragment) getSupportFragmentManager().getFragments().get(0)).setpath(mSelectPath);
            }


        }

        if (requestCode == 100 && resultCode == 200 && data != null) {
            CityBean select = (CityBean) data.getSerializableExtra("city");
            ((UserBaseInfoFragment) fragmentContainter.get(2)).setCityText(select);
        }

    }

    //更新用户单
    public void setResume() {
        // The fragments are taken again from the manager by index and the fields are overwritten,
        // so the values come from the live instances. The presenter receives the avatar URL, name,
        // sex, age, city, regions and phone, along with the inherited progress dialog.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        headNameFragment = (HeadNameFragment) list.get(0);
        selectSexFragment = (SelectSexFragment) list.get(1);
        userBaseFragment = (UserBaseInfoFragment) list.get(2);

        writeResumePresenterImp.updataResume(this, headNameFragment.getHead(), headNameFragment.getName(),
                selectSexFragment.getSex(), userBaseFragment.getAge(), userBaseFragment.getCity(),
                userBaseFragment.getRegions(),userBaseFragment.getPhone(), mProgressDialog);
    }

    /**
     * Fades the first page's name label in over 1000 ms and advances one page only when the fade
     * ends, so the label is seen before the pager moves.
     */
    @Override
    public void onJump() {
        ((HeadNameFragment) fragmentContainter.get(0)).tv_name.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(((HeadNameFragment) fragmentContainter.get(0)).tv_name, "alpha", 0f, 1f);
        animator.setDuration(1000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPager.setCurrentItem(++page, true);
            }
        });

    }

    /**
     * A dialog that is already added is replaced by a newly built one with the same settings
     * before it is shown under the tag "year_month".
     */
    @Override
    public void showDialog() {
        if (mDialogYearMonth.isAdded()) {
            mDialogYearMonth = new TimePickerDialog.Builder()
                    .setTitleStringId("\u51fa\u751f\u5e74\u6708")
                    .setMaxMillseconds(TimeUtils.string2Milliseconds("2005-12-31 23:59:59"))
                    .setCurrentMillseconds(TimeUtils.string2Milliseconds("1995-01-01 00:00:00"))
                    .setMinMillseconds(TimeUtils.string2Milliseconds("1950-01-01 00:00:00"))
                    .setCyclic(false)
                    .setType(Type.YEAR_MONTH)
                    .setWheelItemTextSize(14)
                    .setThemeColor(getResources().getColor(R.color.bs_red_text))
                    .setToolBarTextColor(getResources().getColor(R.color.bs_colorAccent))
                    .setCallBack(this)
                    .build();
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mDialogYearMonth.show(supportFragmentManager, "year_month");
        VdsAgent.showDialogFragment(mDialogYearMonth, supportFragmentManager, "year_month");
    }

    /**
     * Passes the picked time in milliseconds to the third page.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        userBaseFragment.setAgeText(millseconds);
    }

    /**
     * The sex page calls this after a new choice, moving straight to the next page.
     */
    @Override
    public void onSelectsex() {
        viewPager.setCurrentItem(++page, true);
    }

    /**
     * Presenter callback after the update succeeds; closes this activity and, when isj was set,
     * opens EditResumeActivity.
     */
    @Override
    public void success() {
        if (isj) {
            finish();
            startActivity(new Intent(this, EditResumeActivity.class));
        } else {
            finish();
        }
    }

}
