/*
 * Shows a company's profile page as a list: a header view holds the banner, avatar, name, industry
 * and property labels, address, introduction, level and evaluation count, and the rows below it
 * are the company's jobs. init wires the list and header, then starts two requests that do not
 * depend on each other. loadData fetches the profile through Http2request and fills both the
 * header and the shared interviewBean. The presenter's loadWorks sends job pages back through
 * getWorkDetailBean, and refresh and load-more call it again with the same request bean. Tapping
 * the evaluation label or a job row opens another screen with interviewBean or the job's ids.
 */
package com.melvoza.independence.module.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.IdBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.mode.JobsBean;
import com.melvoza.independence.mode.JobsRequestBean;
import com.melvoza.independence.mode.comoany.CompanyBean;
import com.melvoza.independence.mode.request.evaluation.InterviewBean;
import com.melvoza.independence.module.evaluate.InterviewEvaluateActivity;
import com.melvoza.independence.module.home.HomeBean;
import com.melvoza.independence.module.home.ProfilesResponse;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.ui.adapter.home.JobsAdpter;
import com.melvoza.independence.ui.contract.home.HomePageFragmentView;
import com.melvoza.independence.ui.presenter.home.HomePageFragmentPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailsActivity extends TitleBackActivity implements HomePageFragmentView, SmoothListView.ISmoothListViewListener, AdapterView.OnItemClickListener {
    @BindView(R.id.listview)
    SmoothListView listview;
    /**
     * Inflated from its own layout and added as a non-selectable list header; the header widgets
     * below are looked up from it in initHeadView rather than bound by ButterKnife.
     */
    View headView;
    CircleImageView icon;
    ImageView company_details_bg;
    TextView type1;
    TextView type2;
    TextView type3;
    TextView type4;
    RelativeLayout head_rl;
    TextView name;
    TextView address;
    /**
     * Backs jobsAdpter; it is changed only on the main thread in getWorkDetailBean, each time
     * followed by notifyDataSetChanged.
     */
    ArrayList<HomeBean> datas = new ArrayList<>();
    JobsAdpter jobsAdpter;
    JobsRequestBean jobsRequestBean;
    HomePageFragmentPresenter homePageFragmentPresenter;
    Http2request http2request;
    /**
     * Read from the "jobId" extra but used as the enterprise id for the profile request, the jobs
     * request and interviewBean.
     */
    private int id;
    private int isMvp;
    private FileUploadTool fileUploadTool = new FileUploadTool();
    /**
     * Both stay null until the first onScroll; position_max keeps the largest firstVisibleItem +
     * visibleItemCount seen so far, and position_exit keeps the latest one.
     */
    private Integer position_max = null;
    private Integer position_exit = null;
    TextView tv_evaluate;
    TextView tv_level;
    private int count_evaluate = 0;
    /**
     * Filled in stages: enterprise_id in init, then the scores and evaluation count when the
     * profile arrives. A tap on the evaluation label before that sends it without them.
     */
    private InterviewBean interviewBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details_list);
        // Must run before init, which uses the bound listview straight away.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        interviewBean = new InterviewBean();
        http2request = new Http2request(this);
        homePageFragmentPresenter = new HomePageFragmentPresenter(this, this);
        setTitle("公司详情");
        setBack();
        // Missing extras default to 0, so the page then asks for enterprise 0 with is_mvp 0.
        id = getIntent().getIntExtra("jobId", 0);
        isMvp = getIntent().getIntExtra("isMvp", 0);
        interviewBean.enterprise_id = id;
        headView = LayoutInflater.from(this).inflate(R.layout.activity_company_details, null);
        // Must come before initViewSize, which resizes head_rl, icon and company_details_bg
        // through their layout params.
        initHeadView();
        // Added before setAdapter so the adapter is wrapped with the header; passing false keeps
        // the header from reacting to clicks.
        listview.addHeaderView(headView, null, false);
        initViewSize();
        jobsAdpter = new JobsAdpter(this, datas);
        listview.setAdapter(jobsAdpter);
        // Both stay off until the first page arrives; getWorkDetailBean then turns refresh on and
        // decides whether load-more is on.
        listview.setLoadMoreEnable(false);
        listview.setRefreshEnable(false);
        listview.setSmoothListViewListener(this);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Record the furthest item position reached and the current one; e.g. first
                // visible 3 with 5 visible gives 8.
                if (position_max == null) {
                    position_max = firstVisibleItem + visibleItemCount;
                } else if (firstVisibleItem + visibleItemCount > position_max) {
                    position_max = firstVisibleItem + visibleItemCount;
                }
                position_exit = firstVisibleItem + visibleItemCount;
            }
        });
        loadData();
        // Kept as a field so onRefresh and onLoadMore reuse the same enterprise id and is_mvp
        // filter.
        jobsRequestBean = new JobsRequestBean();
        jobsRequestBean.setEnterprise_id(id);
        JobsRequestBean.ExtraBean extraBean = new JobsRequestBean.ExtraBean();
        extraBean.is_mvp = isMvp;
        jobsRequestBean.extra = extraBean;
        // false here, as in onRefresh; only onLoadMore passes true.
        homePageFragmentPresenter.loadWorks(false, jobsRequestBean);
    }


    private void initHeadView() {
        head_rl = (RelativeLayout) headView.findViewById(R.id.head_rl);
        company_details_bg = (ImageView) headView.findViewById(R.id.company_details_bg);
        icon = (CircleImageView) headView.findViewById(R.id.icon);
        type1 = (TextView) headView.findViewById(R.id.type1);
        type2 = (TextView) headView.findViewById(R.id.type2);
        type3 = (TextView) headView.findViewById(R.id.type3);
        type4 = (TextView) headView.findViewById(R.id.type4);
        name = (TextView) headView.findViewById(R.id.name);
        address = (TextView) headView.findViewById(R.id.address);
        tv_level = (TextView) headView.findViewById(R.id.tv_level);
        tv_evaluate = (TextView) headView.findViewById(R.id.tv_evaluate);
        tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // interviewBean travels as an Intent extra, so InterviewBean has to be
                // Serializable or Parcelable.
                startActivity(new Intent(CompanyDetailsActivity.this, InterviewEvaluateActivity.class).putExtra("interview", interviewBean));
            }
        });
    }

    private void loadData() {
        http2request.enterpriseProfile(new IdBean(id), new Http2Interface() {
            @Override
            public void ok(String json) {
                // All header updates happen in this callback; views whose data is absent keep
                // their layout defaults.
                HttpJsonBean<CompanyBean> companyHttpJsonBean = new HttpJsonBean<>(json, CompanyBean.class);
                final CompanyBean companyBean = companyHttpJsonBean.getBean();
                name.setText(companyBean.getName());
                // Only verification id 4 shows the business badge next to the name; any other
                // value clears it.
                if (companyBean.getVerification_id() == 4) {
                    recovery(name, true);
                } else {
                    recovery(name, false);
                }
                // A null or empty avatar skips loading and leaves the icon's default image.
                if (companyBean.getAvatar() != null && !companyBean.getAvatar().equals("")) {
                    // Loads through GlideUrlWithToken, resized to 120 dp square and
                    // center-cropped, with the empty-photo drawable while loading and on error.
                    Glide.with(CompanyDetailsActivity.this)
                            .load(new GlideUrlWithToken(fileUploadTool.getFileURL(companyBean.getAvatar(), 0, 0),companyBean.getAvatar()))
                            .override(BaseActivity.dp2px(CompanyDetailsActivity.this, 120.0F), BaseActivity.dp2px(CompanyDetailsActivity.this, 120.0F))
                            .centerCrop()
                            .placeholder(R.drawable.em_empty_photo)
                            .error(R.drawable.em_empty_photo)
                            .into(icon);
                }
                // Looks up the industry name by id in the cached metadata list; when there is no
                // match the label shows "未知".
                IdNameBean industry = Finder.findFromList(MetaDataManager.getInstance(CompanyDetailsActivity.this).getEnterprise_industries(), new Matcher<IdNameBean>() {
                    @Override
                    public boolean match(IdNameBean value) {
                        return value.getId().intValue() == companyBean.getIndustry_id();
                    }
                });
                type1.setText(industry != null ? industry.getName().trim() : "未知");
                IdNameBean property = Finder.findFromList(MetaDataManager.getInstance(CompanyDetailsActivity.this).getEnterprise_properties(), new Matcher<IdNameBean>() {
                    @Override
                    public boolean match(IdNameBean value) {
                        return value.getId().intValue() == companyBean.getProperty_id();
                    }
                });
                type2.setText(property != null ? property.getName().trim() : "未知");
                // Only the first address is shown; with no addresses the field keeps its previous
                // text.
                if (companyBean.getExtra() != null
                        && companyBean.getExtra().getEnterprise_addresses() != null
                        && !companyBean.getExtra().getEnterprise_addresses().isEmpty())
                    address.setText(companyBean.getExtra().getEnterprise_addresses().get(0).getName());
                type4.setText(companyBean.getIntroduction());
                if (companyBean.getExtra() != null && companyBean.getExtra().getInstance_data() != null)
                    tv_level.setText(companyBean.getExtra().getInstance_data().getLevel() + "");
                if (companyBean.getExtra() != null) {
                    // The count goes both into interviewBean and into the count_evaluate field,
                    // and the label reads e.g. "评价(3)" for a count of 3.
                    interviewBean.count_evaluate = companyBean.getExtra().getCount_evaluate();
                    count_evaluate = companyBean.getExtra().getCount_evaluate();
                    tv_evaluate.setText("评价(" + companyBean.getExtra().getCount_evaluate() + ")");

                }
                // These scores are copied even when extra is null.
                interviewBean.desp = companyBean.getDesp();
                interviewBean.eff = companyBean.getEff();
                interviewBean.env = companyBean.getEnv();
                interviewBean.star = companyBean.getStar();
            }

            @Override
            public void error(Context context, int errorCode, String message) {
                // Errors get the default Http2Interface handling only; the header keeps its
                // defaults.
                super.error(context, errorCode, message);
            }
        });
    }


    /**
     * Sets the business badge as the right drawable of tv, or removes every compound drawable.
     * setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
     * minimum size first.
     */
    public void recovery(TextView tv, Boolean isAuth) {
        if (isAuth) {
            Drawable img = getResources().getDrawable(R.drawable.business_auth);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv.setCompoundDrawables(null, null, img, null);
        } else {
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置控件比例(屏幕4/1高度)
     */
    private void initViewSize() {
        // Heights scale with the screen: a 1920 px screen gives h = 480, a 240 × 240 icon and a
        // 360 px background.
        int h = ScreenUtils.getScreenHeight(this) / 4;
        ViewGroup.LayoutParams layoutParams = head_rl.getLayoutParams();
        layoutParams.height = h;
        head_rl.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = icon.getLayoutParams();
        int circle_default = h / 2;
        layoutParams1.height = circle_default;
        layoutParams1.width = circle_default;
        icon.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = company_details_bg.getLayoutParams();
        int bg_height = layoutParams2.height = h * 3 / 4;
        company_details_bg.setLayoutParams(layoutParams2);
        // Debug logs of the three computed sizes.
        LogUtil.e("yjz", "rl_height:" + h);
        LogUtil.e("yjz", "bg:" + bg_height);
        LogUtil.e("yjz", "circle_default:" + circle_default);
    }

    @Override
    public void getWorkDetailBean(final List<JobsBean> date, final boolean clear) {
        // Refresh is enabled once any page has been delivered.
        listview.setRefreshEnable(true);
        // On a first page, fewer than 10 jobs turns load-more off: 7 jobs means off, 10 means on.
        // Appended pages leave this setting alone.
        if (clear) {
            listview.isHaveData();
            if (date.size() < 10) {
                listview.setLoadMoreEnable(false);
            } else {
                listview.setLoadMoreEnable(true);
            }
        }
        // Converts the jobs to HomeBean on an io thread, then updates datas and the adapter on the
        // main thread. fromArray emits the list once, and map reads date directly instead of its
        // argument.
        Observable.fromArray(date)
                .subscribeOn(Schedulers.io())
                .map((s) -> {
                    List<HomeBean> beans = new ArrayList<HomeBean>();
                    for (JobsBean jobsBean : date) {
                        HomeBean homeBean = new HomeBean();
                        homeBean.setJobsBean(this, jobsBean);
                        beans.add(homeBean);
                    }
                    return beans;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeBeans -> {
                    // Only a first page replaces the rows; load-more pages are appended.
                    if (clear) {
                        datas.clear();
                    }
                    datas.addAll(homeBeans);
                    jobsAdpter.notifyDataSetChanged();
                });

    }

    @Override
    public void dimissSwipeRefresh() {
        // Called by the presenter to end the pull-to-refresh spinner.
        listview.stopRefresh();
    }

    /**
     * Required by HomePageFragmentView; this screen has no buttons to fill.
     */
    @Override
    public void getButton(List<ProfilesResponse> date) {

    }

    @Override
    public void dimissFootView(int loading_flag) {
        listview.stopLoadMore();
        if (loading_flag == 3) {
            listview.loadNoData();
        }
    }


    @Override
    public void onRefresh() {
        // Reloads the first page with the same request bean as init.
        homePageFragmentPresenter.loadWorks(false, jobsRequestBean);
    }

    @Override
    public void onLoadMore() {
        // Asks the presenter for the next page; results come back through getWorkDetailBean with
        // clear false.
        homePageFragmentPresenter.loadWorks(true, jobsRequestBean);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Positions 0 and 1 belong to the list headers
        if (position >= 2 && position <= datas.size() + 1) {
            Intent intent = new Intent(this, DetailActivity.class);
            // The job id is sent as a String, while batchId comes from the job's extra.
            intent.putExtra("jobId", "" + datas.get(position - 2).getJobsBean().getId());
            intent.putExtra("batchId", datas.get(position - 2).getJobsBean().getExtra().batch_id);
            startActivity(intent);
        }
    }

    /**
     * onResume and onPause only defer to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
