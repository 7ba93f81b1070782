/*
 * Turns the ResumeBean loaded in the constructor into display strings for the current user:
 * avatar, name and identity-check status. All three getters first test the stored login flag
 * through LoginUtils.isLogin() and return a fixed placeholder when it is false, so the resume is
 * only read for a logged-in user.
 */
package com.melvoza.independence.util;

import android.content.Context;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;

import java.util.ArrayList;
import java.util.List;

public class InfoUtil {
    private ResumeBean resumeuserInfo = null;
    /**
     * Position i in this array is the label for status id i + 1, as getStart builds it, so the
     * four labels take ids 1 to 4.
     */
    private String[] identity_card_status_ids = {"未认证", "审核中", "已认证", "未通过"};

    public InfoUtil(Context act) {
        this.resumeuserInfo = ResumeBean.getResume(act);
    }

    public String getAvatar(Context act) {
        if (!LoginUtils.isLogin()) {
            return "weidenglu";//未登录
        }

        if (this.resumeuserInfo == null || this.resumeuserInfo.getAvatar() == null || this.resumeuserInfo.getAvatar().equals("")) {
            return "kkhk";
        }
        return this.resumeuserInfo.getAvatar();
    }

    public String getName(Context act) {
        if (!LoginUtils.isLogin()) {
            return "未登录";//未登录
        }
        // A null or empty name falls back to the phone number.
        return (this.resumeuserInfo.getName() == null || this.resumeuserInfo.getName().equals("")) ? this.resumeuserInfo.getPhone() : this.resumeuserInfo.getName();

    }

    public String getStart(Context act) {
        if (!LoginUtils.isLogin()) {
            return "未登录";//未登录
        }

        List<IdNameBean> allList = new ArrayList<>();
        for (int i = 0; i < identity_card_status_ids.length; i++) {
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.setId(i + 1);
            idNameBean.setName(identity_card_status_ids[i]);
            allList.add(idNameBean);
        }


        IdNameBean identity_card_status_id = Finder.findFromList(allList, new Matcher<IdNameBean>() {

            @Override
            public boolean match(IdNameBean th) {
                return th.getId() == resumeuserInfo.getIdentity_card_status_id();
            }
        });
        // A status id outside 1 to 4, such as 0, matches no entry and yields the fallback text.
        return identity_card_status_id != null ? identity_card_status_id.getName() : "未提交实名认证";
    }
}
