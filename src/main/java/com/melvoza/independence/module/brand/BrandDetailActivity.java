/*
 * Shows a brand's detail screen: a collapsing header with name, job count, introduction, logo,
 * background image and star rating, above a two-tab pager that holds a job list fragment and an
 * evaluation fragment. Brand data either arrives as a serialized intent extra or is fetched with
 * BrandApi, and in both cases initBrandWidget fills the header and, when extra data is present,
 * derives the InterviewBean for the evaluation tab. Tapping a filter header records the chosen
 * filter, sets expand and collapses the app bar, and the offset listener opens the job fragment's
 * filter window once the collapse finishes. A share URL is fetched whenever the header is filled,
 * and the share button needs it before it can open the share board.
 */
package com.melvoza.independence.module.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.InjectParam;
import com.teldezo.common.http.HttpSuccessListener;
import com.teldezo.dlrbase.uiview.bar.StarBar;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.request.evaluation.InterviewBean;
import com.melvoza.independence.module.brand.bean.OrganizationUrlResponse;
import com.melvoza.independence.module.work.general.ContentShareResponse;
import com.melvoza.independence.ui.behavior.AppBarBehavior;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.ShareUtil;
import com.melvoza.independence.util.ToastUtil;
import com.melvoza.independence.util.ViewUtils;
import com.melvoza.independence.view.ShopInfoContainer;
import com.github.florent37.viewanimator.ViewAnimator;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.math.BigDecimal;

public class BrandDetailActivity extends TitleBackActivity {

    private BranchDetailJobFragment jobFragment;
    private BrandEvaluateFragment evaluateFragment;
    @BindView(R.id.ll_cut)
    LinearLayout llCut;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private int enterprise_id;
    @BindView(R.id.txt_brand_detail_title)
    TextView txt_brand_detail_title;
    @BindView(R.id.txt_brand_detail_recruit)
    TextView txt_brand_detail_recruit;
    @BindView(R.id.txt_brand_detail_content)
    TextView txt_brand_detail_content;
    @BindView(R.id.shopcontainer)
    ShopInfoContainer shopcontainer;
    @BindView(R.id.starbar_brand_detail)
    StarBar starbar;
    @BindView(R.id.txt_star)
    TextView txtStar;
    @BindView(R.id.txt_share)
    TextView txtShare;
    @BindView(R.id.layout_diqu)
    LinearLayout layout_diqu;
    @BindView(R.id.layout_shijian)
    LinearLayout layout_shijian;
    @BindView(R.id.layout_paixu)
    LinearLayout layout_paixu;
    @BindView(R.id.txt_diqu)
    TextView tvCity;
    @BindView(R.id.txt_shijian)
    TextView tvTime;
    @BindView(R.id.txt_paixu)
    TextView tvScreen;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.layout_option)
    LinearLayout layout_option;
    @BindView(R.id.scroll_container)
    LinearLayout scrollContainer;

    /**
     * Store id from the "store" extra, 0 when absent; it goes to the job fragment as store_id and
     * into the brand info request.
     */
    private int store_id = 0;
    /**
     * Filled by the injected "cityId" extra and read again under the same key in initValue; 0
     * means no city was given, and loadBrandInfo then falls back to the location-based city.
     */
    @InjectParam(key = "cityId")
    int cityid = 0;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    ViewpagerAdapter myAdapter;
    @BindView(R.id.indicator)
    ScrollIndicatorView indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Filter kind chosen in onClick (1 for layout_diqu, 2 for layout_shijian, 3 for layout_paixu),
     * handed to jobFragment.showWindow together with selectView.
     */
    private int type;
    /**
     * True from a filter tap until the app bar reaches its collapsed offset; the offset listener
     * clears it so the filter window opens only once per tap.
     */
    public boolean expand;

    /**
     * Built in initBrandWidget from the response's extra data; while it is null, the evaluation
     * tab title shows a count of 0.
     */
    private InterviewBean interviewBean;
    private BrandInfoResponse mBrandInfoResponse;
    private int isMvp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_details_new);
        ButterKnife.bind(this);
        // initValue must run before initViewpager, because building the fragment arguments and tab
        // titles reads store_id, cityid, isMvp, mBrandInfoResponse and interviewBean.
        initValue();
        initViewpager();
        StatusBarUtil.setTransparentForImageView(this, null);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // once the app bar is fully collapsed, show the pending filter window
                if (BrandDetailActivity.this.getSupportActionBar().getHeight() - appBarLayout.getHeight() == verticalOffset) {
                    // Only a pending filter tap opens the window, and clearing expand keeps later
                    // offset callbacks at the same position from opening it again.
                    if (expand && jobFragment != null) {
                        jobFragment.showWindow(type, selectView);
                        expand = false;
                    }
                }
            }
        });
    }

    private void initValue() {
        Intent intent = getIntent();
        mBrandInfoResponse = (BrandInfoResponse) intent.getSerializableExtra("bean");
        store_id = intent.getIntExtra("store", 0);
        // Uses the same key as the injected field and overwrites it, with 0 as the default.
        cityid = intent.getIntExtra("cityId", 0);
        enterprise_id = intent.getIntExtra("enterprise_id", 0);
        isMvp = intent.getIntExtra("isMvp",0);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.login_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // A serialized response passed by the caller fills the header at once with no request;
        // otherwise the response is fetched, and the header and fragments are updated on success.
        if (mBrandInfoResponse != null) {
            initBrandWidget();
        } else {
            loadBrandInfo();
        }

    }

    /**
     * Filter header view last tapped, used by the job fragment to place its window.
     */
    private View selectView;

    /**
     * Slides scrollContainer up to -194dp only if it sits below that point, and ignores rapid
     * repeat taps.
     */
    public void expendCut1() {
        float ty = scrollContainer.getTranslationY();
        if (ty > -ViewUtils.dip2px(this, 194)) {
            if (!ViewUtils.isFastClick())
                ViewAnimator
                        .animate(scrollContainer)
                        .translationY(ty, -ViewUtils.dip2px(this, 194)).decelerate().duration(300)
                        .start();
        }
    }

    //点击下拉悬浮框时展开或者关闭scrollContainer
    private void expendCut() {
        // Toggles scrollContainer between 0 and AppBarBehavior.cutExpHeight: it goes to
        // cutExpHeight only when it is exactly at 0, and any other offset animates back to 0.
        float ty = scrollContainer.getTranslationY();
        if (!ViewUtils.isFastClick())
            ViewAnimator
                    .animate(scrollContainer)
                    .translationY(ty, ty == 0 ? AppBarBehavior.cutExpHeight : 0).decelerate().duration(300)
                    .start();
    }

    private void initViewpager() {
        int selectColor = ContextCompat.getColor(this, R.color.color_ff5950);
        int normalColor = ContextCompat.getColor(this, R.color.pickerview_topbar_title);
        // Bottom indicator bar 6 units high in the selected color, widened to 60dp below.
        ColorBar colorBar = new ColorBar(this, selectColor, 6, ScrollBar.Gravity.BOTTOM);
        colorBar.setWidth(ViewUtils.dip2px(this, 60));
        indicator.setScrollBar(colorBar);
        float unSelectSize = 15;
        float selectSize = 16.5f;
        // The selected tab text grows to 16.5 and takes the red color, while the others stay at 15
        // in the normal color.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, normalColor).setSize(selectSize, unSelectSize));
        final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
        jobFragment = new BranchDetailJobFragment();
        Bundle jobBundle = new Bundle();
        jobBundle.putInt("store_id", store_id);
        // brand_id is only known here when the caller passed the response; otherwise loadBrandInfo
        // later supplies it through setBrandId.
        if (mBrandInfoResponse != null) {
            jobBundle.putInt("brand_id", mBrandInfoResponse.getId());
        }
        jobBundle.putInt("city_id", cityid);
        jobBundle.putInt("isMvp",isMvp);
        jobFragment.setArguments(jobBundle);
        evaluateFragment = new BrandEvaluateFragment();
        Bundle evBundle = new Bundle();
        // interviewBean is still null at this point when the brand is being fetched, and
        // loadBrandInfo pushes it later with setValue.
        evBundle.putSerializable("interviewBean", interviewBean);
        evBundle.putInt("enterprise_id", enterprise_id);
        evaluateFragment.setArguments(evBundle);
        myAdapter = new ViewpagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(myAdapter);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Any open filter window belongs to the job tab, so it is closed on every page
                // switch.
                if (null != jobFragment) jobFragment.dismissWindow();
                // Visibility follows the page being left: leaving page 0 hides the filter options,
                // and leaving page 1 shows them again.
                if (0 == preItem) {
                    layout_option.setVisibility(View.GONE);
                } else {
                    layout_option.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private class ViewpagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Two tab titles: a fixed jobs label and an evaluation label that carries the evaluation
         * count in parentheses.
         */
        private String[] tabs = new String[2];
        private LayoutInflater inflater;
        private int width;
        private int padding;

        public ViewpagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            WindowManager wm = (WindowManager) BrandDetailActivity.this.getSystemService(Context.WINDOW_SERVICE);
            tabs[0] = "在招兼职";
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("评价(");
            if (interviewBean == null) {
                stringBuffer.append("0)");
            } else {
                // With count_evaluate 12, the second title becomes the evaluation prefix followed
                // by "(12)".
                stringBuffer.append(interviewBean.count_evaluate);
                stringBuffer.append(")");
            }
            tabs[1] = stringBuffer.toString();
            // Full screen width, halved per tab in getViewForTab so the two tabs split the width
            // evenly.
            width = wm.getDefaultDisplay().getWidth();
            inflater = LayoutInflater.from(BrandDetailActivity.this);
            padding = ViewUtils.dip2px(BrandDetailActivity.this, 20);
        }

        /**
         * Rebuilds only the evaluation title after interviewBean changes, then refreshes the
         * adapter so the indicator redraws.
         */
        private void setTabs() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("评价(");
            if (interviewBean == null) {
                stringBuffer.append("0)");
            } else {
                stringBuffer.append(interviewBean.count_evaluate);
                stringBuffer.append(")");
            }
            tabs[1] = stringBuffer.toString();
            myAdapter.notifyDataSetChanged();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Inflates a new view on every call instead of reusing convertView.
            convertView = inflater.inflate(R.layout.item_textview, null, false);
            TextView textView = (TextView) convertView;
            textView.setWidth(width / 2);
            textView.setText(tabs[position]);
            // With 20dp padding, each tab gets 20dp on both sides, 10dp on top and none at the
            // bottom.
            textView.setPadding(padding, padding / 2, padding, 0);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 is the job list and any other position the evaluation tab; both fragments
            // are the instances created in initViewpager.
            if (0 == position) {
                return jobFragment;
            } else {
                return evaluateFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * 请求品牌信息
     */
    private void loadBrandInfo() {
        BrandInfoRequest brandInfoRequest = new BrandInfoRequest();
        // A city passed in by the caller takes priority, and 0 switches to the city from
        // GetAddressInfo.
        if (0 != cityid) {
            brandInfoRequest.city_id = cityid;
        } else {
            brandInfoRequest.city_id = GetAddressInfo.getCityshi(this);
        }
        brandInfoRequest.store_id = store_id;
        brandInfoRequest.is_mvp = isMvp;

        // Only a success listener is registered here, so a failed request leaves the header empty
        // and the fragments without a brand id.
        new BrandApi(this).postBrandInfo(brandInfoRequest).execute(new HttpSuccessListener<BrandInfoResponse>() {
            @Override
            public void onSuccess(BrandInfoResponse data) {
                mBrandInfoResponse = data;
                initBrandWidget();
                // The fragments already exist by this time, so the fetched brand id and evaluation
                // data are pushed into them instead of going through arguments.
                if (null != jobFragment) {
                    jobFragment.setBrandId(mBrandInfoResponse.getId());
                }
                // initBrandWidget has just built interviewBean, so the tab title can now show the
                // real count.
                myAdapter.setTabs();
                if (null != evaluateFragment) {
                    evaluateFragment.setValue(interviewBean);
                    evaluateFragment.loadBrandEvaluate(mBrandInfoResponse.getId());
                }
            }
        });
    }

    //初始化数据
    private void initBrandWidget() {
        if (null != mBrandInfoResponse) {
            txt_brand_detail_title.setText(mBrandInfoResponse.getName());
            txt_brand_detail_recruit.setText(String.valueOf(mBrandInfoResponse.getSum_job()));
            txt_brand_detail_content.setText(mBrandInfoResponse.getIntroduction());

            shopcontainer.loadLogoIcno(mBrandInfoResponse.getLogo());
            // Only the first image is used as the header background, and a missing or empty list
            // keeps the default.
            if (null != mBrandInfoResponse.getImages() && mBrandInfoResponse.getImages().size() > 0)
                shopcontainer.loadBg(mBrandInfoResponse.getImages().get(0));

            // Each header fill also starts the share URL request that the share button depends on.
            sharJob(this,mBrandInfoResponse.getId());
        }
        // The rating, the evaluation count and interviewBean come only from the extra block, so
        // without it the star bar and rating text stay unset.
        if (mBrandInfoResponse != null
                && mBrandInfoResponse.getExtra() != null) {
            interviewBean = new InterviewBean();
            interviewBean.star = mBrandInfoResponse.getExtra().star;
            interviewBean.desp = mBrandInfoResponse.getExtra().desp;
            interviewBean.eff = mBrandInfoResponse.getExtra().eff;
            interviewBean.env = mBrandInfoResponse.getExtra().env;
            interviewBean.count_evaluate = mBrandInfoResponse.getExtra().evaluate_size;
            interviewBean.enterprise_id = mBrandInfoResponse.getId();
            // The star bar is display-only.
            starbar.setSlide(false);
            // The stored score is halved for a five-star bar: 7 becomes 3.5 and 9 becomes 4.5.
            float star = interviewBean.star / 2.0f;
            starbar.setStarMark(star);
            // Building the BigDecimal from Float.toString keeps the short decimal form; the binary
            // value of 0.1f would round up to 0.2 under ceiling, while "0.1" stays 0.1.
            BigDecimal b = new BigDecimal(Float.toString(star));
            // Rounds up to one decimal place, so 4.33 shows as 4.4 and 3.5 stays 3.5.
            float f1 = b.setScale(1, BigDecimal.ROUND_CEILING).floatValue();
            txtStar.setText(String.valueOf(f1));
        }
    }

    /**
     * Share URL response stored by sharJob; null until that request succeeds, and the share button
     * refuses to proceed while it is null.
     */
    private OrganizationUrlResponse organization_urlbean;

    /**
     * 访问分享接口
     *
     */
    public void sharJob(Activity activity, int id) {
        com.melvoza.independence.module.brand.bean.OrganizationIdRequest request = new com.melvoza.independence.module.brand.bean.OrganizationIdRequest();
        request.setOrganization_id(id);
        // The share URL request always uses the location-based city, not cityid.
        request.setCity_id(GetAddressInfo.getCityshi(activity));

        new BrandApi(this).postShareUrl(request).execute(new HttpSuccessListener<OrganizationUrlResponse>() {
            @Override
            public void onSuccess(OrganizationUrlResponse data) {
                BrandDetailActivity.this.organization_urlbean = data;
            }
        });

    }

    @OnClick({R.id.layout_diqu, R.id.txt_share, R.id.layout_shijian,
            R.id.layout_paixu, R.id.depentent})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Toggles the scroll container and does not touch the app bar.
            case R.id.depentent:
                expendCut();
                break;
            case R.id.layout_diqu:
                selectView = layout_diqu;
                type = 1;
                expand = true;
                // Moves the container 69dp up and then collapses the app bar; the filter window
                // opens from the offset listener only after the collapse is complete, not here.
                scrollContainer.setTranslationY(-ViewUtils.dip2px(this, 69));
                appbar.setExpanded(false);
                break;
            case R.id.layout_paixu:
                selectView = layout_paixu;
                type = 3;
                expand = true;
                CoordinatorLayout.LayoutParams lp3 = (CoordinatorLayout.LayoutParams) scrollContainer.getLayoutParams();

                scrollContainer.setTranslationY(-ViewUtils.dip2px(this, 69));
                appbar.setExpanded(false);
                break;
            case R.id.txt_share:
                // Without the fetched share URL, an error toast is shown instead and no share
                // request is made.
                if (organization_urlbean == null) {
                    ToastUtil.show(this, "网络连接错误");
                    return;
                }
                BrandApi api = new BrandApi(this);
                // The brand id is sent as a string together with a fixed "brandlist" tag, and the
                // returned titles and image keys feed share().
                api.postContentShare(mBrandInfoResponse.getId() + "","brandlist").execute(new HttpSuccessListener<ContentShareResponse>() {
                    @Override
                    public void onSuccess(ContentShareResponse data) {
                        share(data);
                    }
                });
                break;
            case R.id.layout_shijian:
                selectView = layout_shijian;
                type = 2;
                expand = true;
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) scrollContainer.getLayoutParams();
                scrollContainer.setTranslationY(-ViewUtils.dip2px(this, 69));
                appbar.setExpanded(false);
                break;
        }
    }

    private void share(ContentShareResponse data){
        // Mini program payload: link, thumbnail from miniImageKey, title, subtitle, fixed account
        // name and page path.
        UMMin minProgremShareUrl = new UMMin(organization_urlbean.organization_url);
        minProgremShareUrl.setThumb(new UMImage(BrandDetailActivity.this, "https://image.cdn.example/"+data.miniImageKey));
        minProgremShareUrl.setTitle(data.title);
        minProgremShareUrl.setDescription(data.subTitle);
        minProgremShareUrl.setUserName("gh_xxxxxxxxxxxx");
        minProgremShareUrl.setPath(data.miniPath);

        // Plain web link payload for every other platform, with its thumbnail taken from imageKey.
        UMWeb umWeb = new UMWeb(organization_urlbean.organization_url);
        umWeb.setTitle(data.title);
        umWeb.setDescription(data.subTitle);
        umWeb.setThumb(new UMImage(BrandDetailActivity.this, "https://image.cdn.example/"+data.imageKey));
        ShareUtil.openBoard(this, new ShareUtil.OnShareSelectCallback() {
            @Override
            public void onSelect(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                // Only the WEIXIN choice gets the mini program card, and all other platforms get
                // the web link.
                if (SHARE_MEDIA.WEIXIN == shareMedia) {
                    ShareUtil.share(BrandDetailActivity.this,minProgremShareUrl, shareMedia);
                } else {
                    ShareUtil.share(BrandDetailActivity.this,umWeb, shareMedia);
                }
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These are static fields on AppBarBehavior shared by all instances, so they are set back
        // to -1 when this screen is destroyed and no later screen starts from this one's values.
        AppBarBehavior.cutExpHeight = -1;
        AppBarBehavior.cutMaxHeight = -1;

    }
}
