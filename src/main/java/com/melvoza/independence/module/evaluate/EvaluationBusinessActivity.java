/*
 * Collects a star mark, three smile ratings, optional text and an anonymity choice for one
 * business, then submits them through EvaluationBusinessImp. The "from" extra picks the mode.
 * "update_evaluate" prefills the form from a serialized MyEvaluateBean and sends an update; any
 * other value sends a new evaluation. Each bar's listener writes a label from a string array as
 * the user drags. Ratings are shown here on a 0–5 scale and sent doubled by EvaluationBusinessImp,
 * so prefilled values are halved on the way in. On success, the "mvp" extra decides which success
 * screen opens.
 */
package com.melvoza.independence.module.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.uiview.bar.SmileBar;
import com.teldezo.dlrbase.uiview.bar.StarBar;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.interfaces.StateInterfaces;
import com.melvoza.independence.mode.response.evaluate.MyEvaluateBean;
import com.melvoza.independence.module.metadata.EvaluationBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 评价商家页面
 */
public class EvaluationBusinessActivity extends TitleBackActivity implements StarBar.OnStarChangeListener, View.OnClickListener, StateInterfaces {

    private TextView tv_sum, tv_science, tv_describe, tv_recruit, tv_publish, tv_anonymous, tv_companyname;
    private EditText ed_content;
    private StarBar starBar;
    private CircleImageView circleImageView;
    /**
     * Anonymity flag sent as hidden. It is 1 by default, and 2 when the box is ticked or a saved
     * evaluation had is_hidden 2.
     */
    private int Anonymous = 1;
    private SmileBar envBar, despBar, effBar;
    private EvaluationBusinessImp evaluationBusinessImp;
    /**
     * Read from the "mvp" extra; it only chooses the success screen in success.
     */
    private boolean IsMvp = false;
    /**
     * Mode switch read once in init; the value "update_evaluate" turns publish into an update.
     */
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityevaluationbusiness);
        init();
    }

    private void init() {
        setTitle("评价商家");
        setBack();
        IsMvp = getIntent().getBooleanExtra("mvp", false);

        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_science = (TextView) findViewById(R.id.tv_science);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_recruit = (TextView) findViewById(R.id.tv_recruit);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(this);
        ed_content = (EditText) findViewById(R.id.ed_content);
        tv_anonymous = (TextView) findViewById(R.id.tv_select);
        tv_anonymous.setOnClickListener(this);
        starBar = (StarBar) findViewById(R.id.starbar);
        starBar.setOnStarChangeListener(this);
        starBar.setIntegerMark(true);
        circleImageView = (CircleImageView) findViewById(R.id.iv_avatar);
        // The "avatar" extra must be present, since equals is called on it. An empty string skips
        // loading and leaves the layout's default image.
        if (!getIntent().getStringExtra("avatar").equals("")) {
            // Asks fileUploadTool for an image URL sized 40dp by 40dp; bg_profile_picture is shown
            // while it loads and if it fails.
            Glide.with(this).

                    load(new GlideUrlWithToken(
                            GlideShowLoad.fileUploadTool.getFileURL(
                                    getIntent().getStringExtra("avatar"),
                                    dp2px(this, 40), dp2px(this, 40))
                            , getIntent().getStringExtra("avatar"))).

                    placeholder(R.drawable.bg_profile_picture).

                    error(R.drawable.bg_profile_picture).into(circleImageView);
        }
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_companyname.setText(getIntent().getStringExtra("title"));

        // Each smile bar reports a 1-based level, and level - 1 indexes its label array, so level
        // 3 shows the third label. Pending and final ratings both update the label so it follows
        // the drag; cancel leaves it as it is.
        envBar = (SmileBar) findViewById(R.id.smilebar);
        envBar.setOnRatingSliderChangeListener(new SmileBar.OnRatingSliderChangeListener() {
            @Override
            public void onPendingRating(int level) {
                setTextValue(tv_science, level - 1, getBaseContext().getResources().getStringArray(R.array.evaluate_grade_job_describe));
            }

            @Override
            public void onFinalRating(int level) {
                setTextValue(tv_science, level - 1, getBaseContext().getResources().getStringArray(R.array.evaluate_grade_job_describe));
            }

            @Override
            public void onCancelRating() {
            }
        });

        despBar = (SmileBar) findViewById(R.id.smilebar1);
        despBar.setOnRatingSliderChangeListener(new SmileBar.OnRatingSliderChangeListener() {
            @Override
            public void onPendingRating(int level) {
                setTextValue(tv_describe, level - 1, getBaseContext().getResources().getStringArray(R.array.evaluate_grade_process_efficiency));
            }

            @Override
            public void onFinalRating(int level) {
                setTextValue(tv_describe, level - 1, getBaseContext().getResources().getStringArray(R.array.evaluate_grade_process_efficiency));
            }

            @Override
            public void onCancelRating() {
            }
        });

        effBar = (SmileBar) findViewById(R.id.smilebar2);
        effBar.setOnRatingSliderChangeListener(new SmileBar.OnRatingSliderChangeListener() {
            @Override
            public void onPendingRating(int level) {
                setTextValue(tv_recruit, level - 1, getBaseContext().getResources().getStringArray(R.array.evaluate_grade_pay_efficiency));
            }

            @Override
            public void onFinalRating(int level) {
                setTextValue(tv_recruit, level - 1, getBaseContext().getResources().getStringArray(R.array.evaluate_grade_pay_efficiency));
            }

            @Override
            public void onCancelRating() {
            }
        });

        evaluationBusinessImp = new EvaluationBusinessImp(this, this);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        // TextUtils.isEmpty covers the null case, so a missing "from" extra means a new
        // evaluation.
        if (!TextUtils.isEmpty(from) && from.equals("update_evaluate")) {
            MyEvaluateBean myEvaluateBean = (MyEvaluateBean) intent.getSerializableExtra("data");
            // The enterprise name from the saved evaluation, when it has one, replaces the "title"
            // extra.
            if (myEvaluateBean.extra != null && myEvaluateBean.extra.enterprise != null)
                tv_companyname.setText(myEvaluateBean.extra.enterprise.name);
            // Stored values use a doubled scale; the cast to float keeps halves, so a stored star
            // of 7 shows 3.5 stars.
            starBar.setStarMark((float) myEvaluateBean.star / 2);
            ed_content.setText(myEvaluateBean.content);
            // Smile ratings are halved the same way to the bar's level; for example, a stored env
            // of 8 sets level 4.
            envBar.setRating(myEvaluateBean.env / 2);
            despBar.setRating(myEvaluateBean.desp / 2);
            effBar.setRating(myEvaluateBean.eff / 2);
            // Only is_hidden 2 ticks the anonymous box; any other value keeps the default of 1.
            if (myEvaluateBean.is_hidden == 2) {
                Anonymous = 2;
                setDrawableLeft(tv_anonymous, R.drawable.selected_true);
            }
        }
    }

    /**
     * Any index outside 0..5 is skipped, so level 0 (index -1) leaves the label unchanged.
     * Allowing index 5 assumes each array holds six entries.
     */
    private void setTextValue(TextView Text, int index, final String[] textArr) {
        if (index <= 5 && index >= 0) {
            Text.setText(textArr[index]);
        }
    }

    /**
     * The mark is truncated, so a mark of 3.5 picks the label at index 3.
     */
    @Override
    public void onStarChange(float mark) {
        setTextValue(tv_sum, (int) mark, EvaluationBean.getStarName);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.tv_publish:
                // The star mark is truncated to an int before validation; the submit calls below
                // read the bars again and truncate the same way.
                int star = (int) starBar.getStarMark();
                int env = envBar.getRating();
                int desp = despBar.getRating();
                int eff = effBar.getRating();
                // IsEmpty returns true only when all four values are at least 1; otherwise it
                // shows a toast and nothing is sent.
                if (evaluationBusinessImp.IsEmpty(star, env, desp, eff)) {
                    if (TextUtils.isEmpty(from) || !from.equals("update_evaluate")) {
                        // Empty text is sent as null rather than as an empty string.
                        if (ed_content.getText().toString().length() == 0) {
                            evaluationBusinessImp.commit(getIntent().getIntExtra("sign_up_id", 0), (int) starBar.getStarMark(), envBar.getRating(), despBar.getRating(), effBar.getRating(), Anonymous, null, mProgressDialog);
                        } else {
                            evaluationBusinessImp.commit(getIntent().getIntExtra("sign_up_id", 0), (int) starBar.getStarMark(), envBar.getRating(), despBar.getRating(), effBar.getRating(), Anonymous, ed_content.getText().toString(), mProgressDialog);
                        }
                    } else {
                        // In update mode the "sign_up_id" extra is passed as the evaluation id,
                        // and it defaults to 0 when absent.
                        if (ed_content.getText().toString().length() == 0) {
                            evaluationBusinessImp.updateEvaluate(getIntent().getIntExtra("sign_up_id", 0), (int) starBar.getStarMark(), envBar.getRating(), despBar.getRating(), effBar.getRating(), Anonymous, null, mProgressDialog);
                        } else {
                            evaluationBusinessImp.updateEvaluate(getIntent().getIntExtra("sign_up_id", 0), (int) starBar.getStarMark(), envBar.getRating(), despBar.getRating(), effBar.getRating(), Anonymous, ed_content.getText().toString(), mProgressDialog);
                        }
                    }
                }
                break;
            case R.id.tv_select:
                // Toggles between 1 and 2 and swaps the tick icon to match.
                if (Anonymous == 1) {
                    Anonymous = 2;
                    setDrawableLeft(tv_anonymous, R.drawable.selected_true);
                } else {
                    Anonymous = 1;
                    setDrawableLeft(tv_anonymous, R.drawable.selected_flase);
                }
                break;
        }
    }

    /**
     * Opens the success screen without finishing this one.
     */
    @Override
    public void success(String msg) {
        if (!IsMvp) {
            startActivity(new Intent(this, EvaluateSuccessActivity.class));
        } else {
            startActivity(new Intent(this, EvaluateSuccessMvpActivity.class));
        }
    }

    /**
     * Left empty because EvaluationBusinessImp already dismisses the dialog and toasts the server
     * message before calling it.
     */
    @Override
    public void error(String msg) {

    }
}
