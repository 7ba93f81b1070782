/*
 * Binds evaluation entries into rows of item_have_evaluate and handles the buttons inside those
 * rows. convert fills each row from a MyEvaluateBean, looks up job sub-type and gender names in
 * MetaDataManager metadata, and registers the clickable child views. BaseQuickAdapter then routes
 * taps on those views to onItemChildClick. That method deletes through the presenter after a
 * confirmation dialog, opens EvaluationBusinessActivity for editing, or opens the company page.
 */
package com.melvoza.independence.module.evaluate.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.bar.StarBar;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.mode.response.evaluate.MyEvaluateBean;
import com.melvoza.independence.module.company.CompanyDetailsActivity;
import com.melvoza.independence.module.evaluate.EvaluationBusinessActivity;
import com.melvoza.independence.module.evaluate.haveevaluate.HaveEvaluateContract;
import com.melvoza.independence.module.metadata.EvaluationBean;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.util.DialgTools;
import com.melvoza.independence.util.EstablishTextview;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HaveEvaluateAdapter extends BaseQuickAdapter<MyEvaluateBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Receives delete requests from the confirmation dialog; it is supplied once through the
     * constructor.
     */
    private HaveEvaluateContract.Presenter mPresenter;

    public HaveEvaluateAdapter(HaveEvaluateContract.Presenter mPresenter) {

        super(R.layout.item_have_evaluate);

        this.mPresenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyEvaluateBean item) {


        // Company name and avatar are bound only when both extra and enterprise are present, and
        // an empty avatar key skips the Glide load.
        if (item.getExtra() != null && item.getExtra().getEnterprise() != null){
            if (item.getExtra().getEnterprise().getName() != null) {
                helper.setText(R.id.tv_companyname,item.getExtra().getEnterprise().getName());
            }

            if (item.getExtra().getEnterprise().getAvatar() !=null && !item.getExtra().getEnterprise().getAvatar().equals(""))
            {
                // The avatar key is turned into a file URL sized 30 dp square, and the same key is
                // passed alongside it to GlideUrlWithToken.
                GlideUrlWithToken url = new GlideUrlWithToken(new FileUploadTool().getFileURL(item.getExtra().getEnterprise().getAvatar(),
                        EstablishTextview.dp2px(mContext,30),EstablishTextview.dp2px(mContext,30)), item.getExtra().getEnterprise().getAvatar());
                Glide.with(mContext).load(url).placeholder(R.drawable.bg_profile_picture).error(R.drawable.bg_profile_picture).into((ImageView) helper.getView(R.id.iv_avatar));
            }
        }

        // The name comes from ResumeBean.getResume rather than from the item, so every row shows
        // the same resume name.
        if (ResumeBean.getResume(mContext).getName() != null) {
            helper.setText(R.id.tv_name, ResumeBean.getResume(mContext).getName());
        }

        // star is on a doubled scale. Star 7 gives 3.5 on the bar and, truncated, label index 3.
        // Stars of 12 or more give an index above 5 and are clamped to label 5.
        int stars = (int) (item.getStar() / 2f);

        StarBar starBar = helper.getView(R.id.starbar);
        float  start = item.getStar() / 2f;
        starBar.setStarMark(start);

        if (stars > 5) {
            helper.setText(R.id.tv_state,EvaluationBean.getStarName[5]);
        }else {
            helper.setText(R.id.tv_state,EvaluationBean.getStarName[stars]);
        }


        if (item.getCreate_at() != null) {
            helper.setText(R.id.tv_time, TimeUtil.differTimeToString(item.getCreate_at()));
        }

        // Text is shown only when it is non-empty. Otherwise setGone with false removes the view
        // from layout instead of leaving a blank gap.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_content, item.getContent())
                    .setVisible(R.id.tv_content, true);
        } else {
            helper.setGone(R.id.tv_content, false);
        }

        if(item.getExtra()!=null&&item.getExtra().getJob()!=null){

            // Finds the job sub-type whose id equals the job's sub_type_id_v2. When one is found,
            // its name is prefixed to the title inside 【】; otherwise the title stands alone.
            IdNameBean item4 = Finder.findFromList(MetaDataManager.getInstance(mContext).getJob_types2(), new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean s) {
                    return s.getId() == item.getExtra().getJob().getSub_type_id_v2();
                }
            });

            String name = "";
            if(item4!=null){
                name = "【" +item4.getName()+"】";
            }
            // Any exception while building or setting the title is caught and ignored, so the rest
            // of the row still binds.
            try {
                helper.setText(R.id.tv_title, name +item.getExtra().getJob().getTitle());
            } catch (Exception e) {
            }
            // The gender lookup works the same way, and a missing match leaves only the time text
            // in tv_requirement.
            IdNameBean item2 = Finder.findFromList(MetaDataManager.getInstance(mContext).getGenders(), new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean s) {
                    return s.getId() == item.getExtra().getJob().getGender_id();
                }
            });

            String time = "";
            // An is_long of 0 shows the start and end stamps, each in MM.dd form, joined by " - ".
            // Any other value shows the fixed text 长期兼职.
            if (item.getExtra().getJob().getIs_long() == 0) {
                time = TimeUtil.timestampToString(item.getExtra().getJob().getStart_at(), "MM.dd") + " - " + TimeUtil.timestampToString(item.getExtra().getJob().getEnd_at(), "MM.dd");
            } else {
                time = "长期兼职";
            }

            if(item2 == null){
                helper.setText(R.id.tv_requirement, time);
            }else {
                helper.setText(R.id.tv_requirement, time +"  |  "+ item2.getName());
            }


        }

        // tv_relative is registered for every row, so the company link works whether or not the
        // edit buttons are shown.
        helper.addOnClickListener(R.id.tv_relative);

        // The edit and delete buttons are shown and registered only when is_evaluate is 1;
        // otherwise both are made invisible.
        if(item.is_evaluate == 1){
                helper.setVisible(R.id.btn_update_evaluate,true);
                helper.addOnClickListener(R.id.btn_update_evaluate);

                helper.setVisible(R.id.btn_delete,true);
                helper.addOnClickListener(R.id.btn_delete);
        }else{
            helper.setVisible(R.id.btn_update_evaluate,false);
                helper.setVisible(R.id.btn_delete,false);

        }

        // Registers this adapter as its own child-click handler, so clicks on the views added
        // above reach onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The tapped row's bean is read from mData and kept final so the dialog callback can use
        // it later.
        final MyEvaluateBean item = mData.get(position);
        switch (view.getId()){
            case R.id.btn_delete:
                new DialgTools().baseOkNoDialog(mContext, "提示", "是否删除该评价",
                        "是", "否", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // The click is reported to the GrowingIO agent before the chosen
                                // button is handled.
                                VdsAgent.onClick(this, dialog, which);
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Only the positive button deletes, passing the
                                        // evaluation's id. The adapter's own list is not changed
                                        // here.
                                        mPresenter.delete(item.id);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                break;

            // mContext must be an Activity, because the edit screen is started for a result with
            // request code 101. The extras carry the mode update_evaluate, the id, the whole bean,
            // and the avatar key or an empty string.
            case R.id.btn_update_evaluate:
                ((Activity)mContext).startActivityForResult(new Intent(mContext, EvaluationBusinessActivity.class).
                        putExtra("from","update_evaluate").putExtra("sign_up_id",item.id).
                        putExtra("data",item).putExtra("avatar",item.getExtra() != null && item.getExtra().enterprise != null ? item.getExtra().enterprise.avatar : ""),101);
                break;

            case R.id.tv_relative:
                // Opens the company page only when the enterprise is known, passing the enterprise
                // id under the key jobId.
                if (item.getExtra() != null && item.getExtra().getEnterprise() != null) {

                    mContext.startActivity(
                            new Intent(mContext, CompanyDetailsActivity.class).putExtra("jobId", item.getExtra().getEnterprise().getId())
                    );

                }
                break;
        }


    }
}
