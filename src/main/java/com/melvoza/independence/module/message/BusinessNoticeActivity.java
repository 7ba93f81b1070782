/*
 * Shows one merchant notice and lets the user act on it. The BusinessBean arrives as the
 * serializable "notice" extra. settext fills the time and content and sets the commit button's
 * state, and it asks DetailsPresenterImp for the linked job's details. refresh fills the job block
 * from a DetailsBean, resolving salary unit, pay period and gender ids against MetaDataManager
 * lists. The commit button sends the notice id with 2 to dohandle, and success returns RESULT_OK
 * so the notice list reloads. Tapping the job block opens DetailActivity for the notice's job id.
 */
package com.melvoza.independence.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.msg.BusinessBean;
import com.teldezo.dlrbase.bean.response.ContactsBean;
import com.teldezo.dlrbase.bean.response.DetailsBean;
import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.interfaces.home.DetailsPersenter;
import com.melvoza.independence.mode.response.details.SignUpBean;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.ui.presenter.home.DetailsPresenterImp;
import com.melvoza.independence.util.FloatUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class BusinessNoticeActivity extends TitleBackActivity implements DetailsPersenter, View.OnClickListener {
    /**
     * Used only to build the sized avatar URL in refresh.
     */
    private FileUploadTool fileUploadTool = new FileUploadTool();

    private LinearLayout linearLayout;
    private DetailsPresenterImp detailsPresenterImp;
    private TextView tv_title, tv_money, tv_company, tv_datas, tv_sex, tv_business, tv_time, tv_content;
    private TextView btn_commit;
    private CircleImageView iv_head;
    /**
     * May be null when the extra is missing; settext and both click branches check it before use.
     */
    private BusinessBean businessBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitybusinessnotice);
        init();
    }

    private void init() {
        setBack();
        setTitle("商家消息");
        Intent intent = getIntent();
        businessBean = (BusinessBean) intent.getSerializableExtra("notice");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_datas = (TextView) findViewById(R.id.tv_datas);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_business = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_commit = (TextView) findViewById(R.id.tv_commit);
        // This listener makes the button clickable, so settext must run afterwards for its
        // setClickable(false) to hold.
        btn_commit.setOnClickListener(this);
        iv_head = (CircleImageView) findViewById(R.id.iv_icon);
        linearLayout = (LinearLayout) findViewById(R.id.linearlayout_details);
        linearLayout.setOnClickListener(this);
        // The presenter must exist before settext, which calls getJobDetails on it.
        detailsPresenterImp = new DetailsPresenterImp(this);
        settext(businessBean);
    }

    private void settext(BusinessBean businessBean) {
        if (businessBean != null) {
            if (businessBean.getExtra() != null) {
                // The job id is concatenated with an empty string because getJobDetails takes it
                // as a String, for example 42 becomes "42".
                detailsPresenterImp.getJobDetails(this, businessBean.getExtra().getJob_id() + "");
                if (businessBean.getExtra().getJob_title() != null) {
                    tv_business.setText(businessBean.getExtra().getJob_title());
                }
            }
            if (businessBean.getUpdate_at() != null) {
                tv_time.setText(TimeUtil.differTimeToString(businessBean.getUpdate_at()));
            }
            // A result of 2 greys out the button and makes it unclickable. This is the same value
            // the commit click sends to dohandle, so a notice already handled that way cannot be
            // submitted again.
            if (businessBean.getResult() == 2) {
                btn_commit.setClickable(false);
                btn_commit.setBackgroundResource(R.drawable.textview_gray);
            } else {
                btn_commit.setClickable(true);
                btn_commit.setBackgroundResource(R.drawable.textview_red);
            }
            // Fields that are null keep the layout's own text rather than being cleared.
            if (businessBean.getContent() != null) {
                tv_content.setText(businessBean.getContent());
            }
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The details row and the commit button share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.linearlayout_details:
                if (businessBean != null && businessBean.getExtra() != null) {
                    Intent detailIntent = new Intent(this, DetailActivity.class);
                    // The job id is sent as a String extra under "jobId", matching how the notice
                    // list passes ids.
                    detailIntent.putExtra("jobId", businessBean.getExtra().getJob_id() + "");
                    startActivity(detailIntent);
                }
                break;
            case R.id.tv_commit:
                if (businessBean != null) {
                    // Sends this notice's id with value 2. On success the presenter callback
                    // finishes the screen with RESULT_OK.
                    detailsPresenterImp.dohandle(this, businessBean.getId(), 2);
                }
                break;

        }
    }

    @Override
    public void shoemsg(String text) {

    }

    @Override
    public void refresh(final DetailsBean detailsBean) {
        // The salary goes through FloatUtil.toFloat before display, not as its raw value.
        tv_title.setText(detailsBean.getTitle());
        tv_money.setText(FloatUtil.toFloat(detailsBean.getSalary()));
        // Looks up the entry whose id equals salary_unit_id; findFromList gives null when nothing
        // matches, which the next line turns into a fixed default label.
        IdNameBean units = Finder.findFromList(MetaDataManager.getInstance(BusinessNoticeActivity.this).getSalary_units(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId().intValue() == detailsBean.getSalary_unit_id();
            }
        });
        tv_company.setText(units != null ? units.getName() : "元/天");

        // Pay period and gender below follow the same pattern: match the id against a metadata
        // list and fall back to a fixed label when no entry matches.
        IdNameBean periods = Finder.findFromList(MetaDataManager.getInstance(BusinessNoticeActivity.this).getSalary_periods(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId().intValue() == detailsBean.getSalary_period_id();
            }
        });
        tv_datas.setText(periods != null ? periods.getName() : "日结");

        IdNameBean sex = Finder.findFromList(MetaDataManager.getInstance(BusinessNoticeActivity.this).getGenders(), new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.getId().intValue() == detailsBean.getGender_id();
            }
        });
        tv_sex.setText(sex != null ? sex.getName() : "男女不限");

        // The avatar is loaded only for a non-null, non-empty name. The URL is built for a 30dp
        // square converted to pixels, and the same drawable is used as placeholder and error
        // image.
        if (detailsBean.getExtra() != null && detailsBean.getExtra().getEnterprise_avatar() != null && !detailsBean.getExtra().getEnterprise_avatar().equals("")) {
            Glide.with(BusinessNoticeActivity.this)
                    .load(new GlideUrlWithToken(fileUploadTool.getFileURL(detailsBean.getExtra().getEnterprise_avatar(), dp2px(this, 30), dp2px(this, 30))))
                    .placeholder(R.drawable.bg_profile_picture)
                    .error(R.drawable.bg_profile_picture)
                    .into(iv_head);
        }
    }

    @Override
    public void success(String text) {
        // The message is shown as a toast before the result is set and the screen closes.
        toast(text);
        // RESULT_OK tells BusinessMessageActivity to reload, so the list shows the notice handled.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void error(String text) {

    }

    @Override
    public void userinfo(SignUpBean signUpBean) {

    }

    @Override
    public void getaddress(String recity) {

    }

    @Override
    public void jobContacts(ArrayList<ContactsBean> contactsdata) {

    }

    @Override
    public void jobAddress(ArrayList<JobAddressBean> addressdata) {

    }

    @Override
    public void coll(Boolean state) {

    }

}
