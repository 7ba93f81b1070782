/*
 * Builds a user-behaviour log record from page, module, position and relation ids plus the id of
 * the stored resume, and sends it through OldBaseRequest with no callback attached.
 */
package com.melvoza.independence.ui.presenter.log;

import android.content.Context;

import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.bean.UserLogBean;
import com.melvoza.independence.base.OldBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class LogPresenter {

    public static void commitLog(Context context,Integer page_id,Integer module_id,Integer position_id,Integer relation_id){
        UserLogBean userLogBean = new UserLogBean();
        // The stored resume is read twice. When it has no id, -1 is sent as resume_id, so the log
        // still goes out for a user without a saved resume.
        userLogBean.resume_id=ResumeBean.getResume(context).getId()!=null?ResumeBean.getResume(context).getId().intValue():-1;
        userLogBean.page_id=page_id;
        userLogBean.module_id=module_id;
        userLogBean.position_id=position_id;
        userLogBean.relation_id=relation_id;
        // value_ids is sent as an empty list rather than left null.
        userLogBean.value_ids =new ArrayList<>();
        // null is passed as the second argument, so nothing here reacts to the result.
        new OldBaseRequest(context).commitLog(userLogBean,null);

    }

    public static void onResume(Context context,Integer page_id,Integer module_id,Integer position_id,Integer relation_id,Integer value_id){
    }

    public static void commitLog(Context context,Integer page_id,Integer module_id,Integer position_id,Integer relation_id,List<Long> value_ids){
    }
}
