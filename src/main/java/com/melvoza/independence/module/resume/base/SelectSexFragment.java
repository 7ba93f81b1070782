/*
 * Second wizard step: two tappable labels record a sex choice in isSex, which is restored from the
 * stored resume's gender id when the activity is created. A new choice swaps the top drawables of
 * both labels and asks the host to advance. getSex and isReady expose the choice to the activity.
 */
package com.melvoza.independence.module.resume.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.melvoza.independence.R;
import com.melvoza.independence.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectSexFragment extends ResumeBasicInfoFragment implements View.OnClickListener{
    private View view;
    private ResumeBasicInfoView mResumeBasicInfoView;
    private ResumeBean resumeBean;
    private TextView tv_boy,tv_girl;
    /**
     * Null until a choice is made or loaded; false marks tv_boy and true marks tv_girl.
     */
    private Boolean isSex = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_sex,null);
        tv_boy = (TextView) view.findViewById(R.id.tv_boy);
        tv_boy.setOnClickListener(this);
        tv_girl =  (TextView) view.findViewById(R.id.tv_girl);
        tv_girl.setOnClickListener(this);
        return view;
    }

    public void setselectsex(ResumeBasicInfoView mResumeBasicInfoView){
        this.mResumeBasicInfoView = mResumeBasicInfoView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resumeBean = ResumeBean.getResume(getActivity());       //获取简历数据
        setsex();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // A tap acts only when nothing is chosen yet or when it changes the choice, so tapping the
        // selected label again neither redraws nor advances the pager a second time.
        switch (id) {

            case R.id.tv_boy:
                if (isSex == null || isSex) {
                    setdrawable(tv_boy,R.drawable.ic_m_man_to);
                    setdrawable(tv_girl,R.drawable.ic_m_woman);
                    isSex = false;
                    if (mResumeBasicInfoView != null) {
                        mResumeBasicInfoView.onSelectsex();
                    }
                }
                break;
            case R.id.tv_girl:
                if (isSex == null || !isSex) {
                    setdrawable(tv_boy,R.drawable.ic_m_man);
                    setdrawable(tv_girl,R.drawable.ic_m_woman_to);
                    isSex = true;
                    if (mResumeBasicInfoView != null) {
                        mResumeBasicInfoView.onSelectsex();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * setCompoundDrawables draws nothing without bounds, so bounds are set from the drawable's
     * minimum size. The image goes above the text and replaces any other compound drawables.
     */
    public void setdrawable(TextView num,int view){
        Drawable top= getActivity().getResources().getDrawable(view);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        num.setCompoundDrawables(null,top,null,null);

    }

    /**
     * Null with no choice; otherwise one fixed label for true and another for false.
     */
    public String getSex()
    {
        if(isSex == null)
            return null;
        return isSex? "\u5973":"\u7537";
    }

    /**
     * Shows a toast and blocks advancing while no choice exists.
     */
    @Override
    public boolean isReady(Context context) {
        if (isSex ==null){
            ToastUtil.show(context,"\u8bf7\u9009\u62e9\u6027\u522b");
            return false;
        }
        return true;
    }

    /**
     * Gender id 1 selects tv_boy, any other non-null id selects tv_girl, and null leaves isSex
     * null. This must run after onCreateView, because it redraws both labels.
     */
    private void setsex(){

        if(resumeBean.getGender_id() == null) return;

        if(resumeBean.getGender_id() == 1){
            setdrawable(tv_boy,R.drawable.ic_m_man_to);
            setdrawable(tv_girl,R.drawable.ic_m_woman);
            isSex = false;
        }else{

            setdrawable(tv_boy,R.drawable.ic_m_man);
            setdrawable(tv_girl,R.drawable.ic_m_woman_to);
            isSex = true;
        }
    }
}
