/*
 * Shows an enterprise's evaluation summary above a pullable list of its individual evaluations.
 * The "interview" extra supplies both the header figures and the enterprise_id used for every
 * load. init draws the header once, binds InterviewEvaluateAdapter to the shared data list and
 * starts the first load as a refresh. InterviewEvaluateImp delivers pages through setDada and ends
 * spinners through close. setDada hands the accumulated list back to it to decide on load-more.
 */
package com.melvoza.independence.module.evaluate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.bar.SmileBar;
import com.teldezo.dlrbase.uiview.listview.SmoothListView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.request.evaluation.EnterpriseListBean;
import com.melvoza.independence.mode.request.evaluation.InterviewBean;
import com.melvoza.independence.module.evaluate.adapter.InterviewEvaluateAdapter;
import com.melvoza.independence.module.metadata.EvaluationBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 评价信息
 */
public class InterviewEvaluateActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener, InterViewPresenter {
    /**
     * Required "interview" extra; init reads count_evaluate and enterprise_id from it.
     */
    private InterviewBean interviewBean;
    private SmoothListView smoothListView;
    private TextView tv_score, smile_text, smileone_text, smiletwo_text;
    private SmileBar smilebar, smilebarone, smilebartwo;
    private ArrayList<EnterpriseListBean> data = new ArrayList<>();
    private InterviewEvaluateAdapter adapter;
    private InterviewEvaluateImp interviewEvaluateImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityinterviewevaluate);
        init();
    }

    private void init() {
        interviewBean = (InterviewBean) getIntent().getSerializableExtra("interview");
        setBack();
        // A count of 0 gives the plain title; a count of 12 gives "评价(12)".
        if (interviewBean.count_evaluate != 0) {
            setTitle("评价(" + interviewBean.count_evaluate + ")");
        } else {
            setTitle("评价");
        }

        smoothListView = (SmoothListView) findViewById(R.id.lt_view);
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        View view = LayoutInflater.from(this).inflate(R.layout.activityinterviewevaluate_head, null);
        smoothListView.addHeaderView(view);
        initHead(view);
        adapter = new InterviewEvaluateAdapter(this, data);
        smoothListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The "isPp" extra, false by default, is passed straight to InterviewEvaluateImp.
        interviewEvaluateImp = new InterviewEvaluateImp(this, this, getIntent().getBooleanExtra("isPp", false));
        interviewEvaluateImp.loadEvaluates(true, interviewBean.enterprise_id);
    }

    private void initHead(View view) {
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        smilebar = (SmileBar) view.findViewById(R.id.smilebar);
        // The summary bars are display-only, so touch is disabled.
        smilebar.setEnabled(false);
        smilebarone = (SmileBar) view.findViewById(R.id.smilebar1);
        smilebarone.setEnabled(false);
        smilebartwo = (SmileBar) view.findViewById(R.id.smilebar2);
        smilebartwo.setEnabled(false);
        smile_text = (TextView) view.findViewById(R.id.tv_science);
        smileone_text = (TextView) view.findViewById(R.id.tv_describe);
        smiletwo_text = (TextView) view.findViewById(R.id.tv_recruit);
        if (interviewBean != null) {
            // Halves the doubled star value and rounds up to one decimal, so 7 gives 3.5. Building
            // from Float.toString gives BigDecimal the printed digits rather than the float's
            // binary expansion.
            BigDecimal bigDecimal = new BigDecimal(Float.toString(interviewBean.star / 2.0f));
            Float score = bigDecimal.setScale(1, BigDecimal.ROUND_CEILING).floatValue();
            tv_score.setText(score + "");
            // Integer division maps the doubled scale to a bar level, so 7 gives 3. The label uses
            // that level directly as its index, and any level above 5 uses index 5, so 12 gives 6
            // and then index 5.
            int env = interviewBean.env / 2;
            smilebar.setRating(env);
            if (env>5){
                smile_text.setText(EvaluationBean.getEnvName[5]);
            }else {
                smile_text.setText(EvaluationBean.getEnvName[env]);
            }
            int desp = interviewBean.desp / 2;
            smilebarone.setRating(desp);
            if (desp>5){
                smileone_text.setText(EvaluationBean.getDespName[5]);
            }else {
                smileone_text.setText(EvaluationBean.getDespName[desp]);
            }
            int eff = interviewBean.eff / 2;
            smilebartwo.setRating(eff);
            if (eff>5){
                smiletwo_text.setText(EvaluationBean.getEffName[5]);
            }else {
                smiletwo_text.setText(EvaluationBean.getEffName[eff]);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Every load asks for the same enterprise_id; true clears the list and false appends to
        // it.
        interviewEvaluateImp.loadEvaluates(true, interviewBean.enterprise_id);
    }

    @Override
    public void onLoadMore() {
        interviewEvaluateImp.loadEvaluates(false, interviewBean.enterprise_id);
    }

    /**
     * Clearing notifies the adapter at once so it never reads rows that are gone. isMoreEnable
     * then sees the full accumulated list, not just this page.
     */
    @Override
    public void setDada(Boolean isClear, ArrayList<EnterpriseListBean> data) {
        if (isClear) {
            this.data.clear();
            adapter.notifyDataSetChanged();
        }
        for (EnterpriseListBean talentResumeBean :
                data) {
            this.data.add(talentResumeBean);
            adapter.notifyDataSetChanged();
        }
        interviewEvaluateImp.isMoreEnable(this.data, smoothListView);
    }

    /**
     * Must mirror the flag passed to loadEvaluates so that the right spinner stops.
     */
    @Override
    public void close(Boolean isRefresh) {
        if (isRefresh) {
            smoothListView.stopRefresh();
        } else {
            smoothListView.stopLoadMore();
        }
    }
}
