/*
 * Shows a brand's evaluations: a header with the overall score and three sub-ratings taken from an
 * InterviewBean, followed by a paged list loaded through loadOrganizationEnterpriseList.
 * onCreateView builds the header and adapter before it reads the arguments. This lets setValue and
 * loadBrandEvaluate tell, from tvScore or adapter being null, whether the view exists yet. The
 * paging state is the page field, which advances only when a page returns rows. Load-more and
 * retry both call loadBrandEvaluate with the stored enterprise_id.
 */
package com.melvoza.independence.module.brand;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.uiview.bar.SmileBar;
import com.melvoza.independence.R;
import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.request.evaluation.EnterpriseBean;
import com.melvoza.independence.mode.request.evaluation.EnterpriseListBean;
import com.melvoza.independence.mode.request.evaluation.InterviewBean;
import com.melvoza.independence.module.metadata.EvaluationBean;
import com.melvoza.independence.util.FastClickUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌官评论
 */
public class BrandEvaluateFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.multiplestatusview)
    MultipleStatusView multiplestatusview;
    @BindView(R.id.recycler_brand_evaluate)
    RecyclerView recyclerBrandEvaluate;

    /**
     * Inflated once and added as the adapter's header row; the score views below live inside it.
     */
    private View headView;
    private Http2request http2request;
    private BrandEvaluateAdapter adapter;
    private InterviewBean interviewBean;
    private TextView tvScore;
    private SmileBar smilebar;
    private TextView tvScience;
    private SmileBar smilebar1;
    private TextView tvDescribe;
    private SmileBar smilebar2;
    private TextView tvRecruit;
    /**
     * The next page to request. It starts at 0 and grows by one after each non-empty response.
     */
    private int page;
    private int PAGE_SIZE = 20;
    /**
     * Taken from the arguments, or from the last loadBrandEvaluate argument when there is no
     * interviewBean; reused by retry and load-more.
     */
    private int enterprise_id;
    /**
     * The same list instance is handed to the adapter, so the adapter's additions land here.
     */
    private List<EnterpriseListBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_evaluate,null);
        // Binding must come before addHeader, which uses recyclerBrandEvaluate.
        ButterKnife.bind(this,view);
        http2request = new Http2request(getActivity());

        // The header is built first so tvScore exists when initValue calls setValue; otherwise
        // setValue would take its not-yet-created path.
        addHeader(inflater);
        initValue();
        // Loads at once only when the arguments carried an InterviewBean, whose id overrides the 0
        // passed here.
        if (interviewBean != null){
            loadBrandEvaluate(0);
        }
        return view;
    }

    private void addHeader(LayoutInflater inflater) {
        headView = inflater.inflate(R.layout.layout_brand_evaluate_head,null,false);
        tvScore = headView.findViewById(R.id.tv_score);
        smilebar = headView.findViewById(R.id.smilebar);
        tvScience = headView.findViewById(R.id.tv_science);
        smilebar1 = headView.findViewById(R.id.smilebar1);
        tvDescribe = headView.findViewById(R.id.tv_describe);
        smilebar2 = headView.findViewById(R.id.smilebar2);
        tvRecruit = headView.findViewById(R.id.tv_recruit);

        adapter = new BrandEvaluateAdapter(getActivity(), dataList);
        // As the header row, the score block scrolls with the list.
        adapter.addHeaderView(headView);
        // Load-more fires when the RecyclerView scrolls to the end and calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,recyclerBrandEvaluate);
        recyclerBrandEvaluate.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerBrandEvaluate.setAdapter(adapter);
    }

    private void initValue() {
        Bundle arguments = getArguments();
        if (arguments != null){
            // Both keys are optional: a missing bean stays null, and a missing int reads as 0.
            interviewBean = (InterviewBean) arguments.getSerializable("interviewBean");
            enterprise_id = arguments.getInt("enterprise_id");
        }
        // Called even with a null bean, in which case the header is left unfilled.
        setValue(interviewBean);

        multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The handler goes on only when FastClickUtil.isFastClick() returns true.
                if (!FastClickUtil.isFastClick()) {
                    return;
                }
                multiplestatusview.showLoading();
                // The loading view is shown for any click, but a reload starts only from the error
                // text or the retry view.
                if (view.getId() == R.id.error_view_tv || view.getId() == R.id.error_retry_view) {
                    loadBrandEvaluate(enterprise_id);
                }
            }
        });
    }

    public void setValue(InterviewBean interviewBean) {
        if (tvScore == null) {
            // The view is not made yet: initValue fills the header from the arguments and loads.
            getArguments().putSerializable("interviewBean", interviewBean);
            return;
        }
        if (interviewBean != null){
            // The stored star is halved and rounded up to one decimal, going through
            // Float.toString so BigDecimal sees the printed value. For example, star 7.3 gives
            // 3.65 and then 3.7.
            Float realrate = new BigDecimal(Float.toString((float) interviewBean.star / 2)).setScale(1, BigDecimal.ROUND_CEILING).floatValue();
            tvScore.setText(""+realrate);
            // The cast applies to env before the division, so this is integer division: env 7
            // gives rating 3. Values above 5 use the last label.
            int rat = (int) interviewBean.env / 2;
            smilebar.setRating(rat);
            if (rat > 5) {
                tvScience.setText(EvaluationBean.getEnvName[5]);
            } else {
                tvScience.setText(EvaluationBean.getEnvName[rat]);
            }
            int rat1 = (int) interviewBean.desp / 2;
            smilebar1.setRating(rat1);
            if (rat1 > 5) {
                tvDescribe.setText(EvaluationBean.getDespName[5]);
            } else {
                tvDescribe.setText(EvaluationBean.getDespName[rat1]);
            }
            int rat2 = (int) interviewBean.eff / 2;
            smilebar2.setRating(rat2);
            if (rat2 > 5) {
                tvRecruit.setText(EvaluationBean.getEffName[5]);
            } else {
                tvRecruit.setText(EvaluationBean.getEffName[rat2]);
            }

        }
    }

    /**
     * The argument is used, and kept for retry and load-more, only when interviewBean is null. The
     * page sent is the field page, which starts at 0.
     */
    public void loadBrandEvaluate(int enterprise_id) {
        if (adapter == null) {
            // The view is not made yet: onCreateView loads once it is.
            return;
        }
        // On the first page, load-more is switched off during the request so it cannot fire at the
        // same time; a successful response switches it back on.
        if (page == 0){
            adapter.setEnableLoadMore(false);
        }
        final EnterpriseBean enterpriseBean = new EnterpriseBean();
        // The InterviewBean's id wins when present, and it fills both the enterprise and the
        // organization id.
        if (interviewBean != null){
            enterpriseBean.enterprise_id = interviewBean.enterprise_id;
            enterpriseBean.organization_id = interviewBean.enterprise_id;
        }else {
            this.enterprise_id = enterprise_id;
            enterpriseBean.enterprise_id = enterprise_id;
            enterpriseBean.organization_id = enterprise_id;
        }
        enterpriseBean.page = page;
        http2request.loadOrganizationEnterpriseList(enterpriseBean, new Http2Interface() {
            @Override
            public void ok(String data) {
                HttpJsonBean<EnterpriseListBean> bean = new HttpJsonBean<>(data,EnterpriseListBean.class);
                List<EnterpriseListBean> list = bean.getBeanList();
                multiplestatusview.showContent();
                // An empty first page clears the list, leaving only the header. loadMoreEnd(true)
                // ends paging and hides the footer.
                if (list.size() == 0) {
                    if (page == 0){
                        adapter.setNewData(new ArrayList<>());
                    }
                    adapter.loadMoreEnd(true);
                }else {
                    // Rows are appended and the page advances; for example, rows from page 0 make
                    // the next request ask for page 1.
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                    page++;
                }
                adapter.setEnableLoadMore(true);
            }
            @Override
            public void error(Context context, int errorCode, String errorMsg) {
                // page is not changed on failure, so the next load-more asks for the same page
                // again.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the stored id, so paging follows whichever id was loaded last.
        loadBrandEvaluate(enterprise_id);
    }
}
