/*
 * Supplies the lists of the education flow as SchoolBean items to the ScearchSchool view given to
 * the constructor: schools found by keyword, departments of a school, entrance years and education
 * levels. Schools and departments come from network requests whose success callback parses the
 * JSON and calls schoolData. Years and levels are built from MetaDataManager values and delivered
 * before the method returns. Each call replaces what the view shows, so one presenter can serve
 * several lists in turn.
 */
package com.melvoza.independence.module.resume.education;

import android.content.Context;

import com.teldezo.dlrbase.bean.HttpJsonBean;
import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.beans.resume.SchoolBean;
import com.melvoza.independence.mode.request.resume.KeywordBean;
import com.melvoza.independence.mode.request.resume.UidBean;
import com.melvoza.independence.module.metadata.MetaDataManager;

import java.util.ArrayList;
import java.util.List;

public class SchoolChoicePresenterImp {
    /**
     * View that receives every list; each public method ends in a schoolData call on it, always
     * with true as the second argument.
     */
    private ScearchSchool scearchSchool;

    public SchoolChoicePresenterImp(ScearchSchool scearchSchool) {
        this.scearchSchool = scearchSchool;
    }

    /**
     * 学校搜索
     * @param context
     * @param school
     */
    public void getSchoolData(Context context, String school){
        // The keyword is sent as given; SearchSchoolActivity removes spaces from typed text before
        // calling.
        KeywordBean uidBean = new KeywordBean();
        uidBean.setKeyword(school);
        Http2request http2request = new Http2request(context);
        http2request.loaduniversities(uidBean, new Http2Interface() {
            @Override
            public void ok(String jsonStr) {
                HttpJsonBean<SchoolBean> bean = new HttpJsonBean<SchoolBean>(jsonStr,SchoolBean.class);
                scearchSchool.schoolData(bean.getBeanList(),true);
            }

            @Override
            public void error(Context context, int nErrorCode, String message) {
                // Failures go only to the base handler, so the view is not called from here and
                // keeps its previous list.
                super.error(context, nErrorCode, message);
            }
        });

    }

    /**
     * 获得入学时间
     * @param context
     */
    public void getSchoolTime(Context context){
        List<SchoolBean> intTime = new ArrayList<>();
        // Expects the first two metadata values to be the first and last year; with fewer than
        // two, the view gets an empty list.
        if(MetaDataManager.getInstance(context).getResume_entrance_year().size() >= 2){

            int start = MetaDataManager.getInstance(context).getResume_entrance_year().get(0);
            int end = MetaDataManager.getInstance(context).getResume_entrance_year().get(1);

            // The range is inclusive: start 2010 and end 2013 give four entries, each using the
            // year as both id and name. If start exceeds end, the list stays empty.
            for(int i = start;i<=end;i++){
                SchoolBean schoolCollege = new SchoolBean();
                schoolCollege.setId(i);
                schoolCollege.setName(i+"");
                intTime.add(schoolCollege);
            }
        }
        scearchSchool.schoolData(intTime,true);
    }

    /**
     * 获得学院
     * @param context
     * @param uid
     */
    public void getSchoolCollege(Context context, Integer uid){
        UidBean uidBean = new UidBean();
        uidBean.setUid(uid);
        Http2request http2request = new Http2request(context);
        http2request.loaddepartments(uidBean, new Http2Interface() {
            @Override
            public void ok(String jsonStr) {
                HttpJsonBean<SchoolBean> bean = new HttpJsonBean<SchoolBean>(jsonStr,SchoolBean.class);
                scearchSchool.schoolData(bean.getBeanList(),true);
            }

            @Override
            public void error(Context context, int nErrorCode, String message) {
                super.error(context, nErrorCode, message);
            }
        });

    }

    /**
     * 获得学历
     * @param context
     */
    public void getSchoolEducation(Context context){
        List<SchoolBean> educations = new ArrayList<>();
        // Copies each id and name pair into a SchoolBean, so the same view method and adapter can
        // show education levels.
        for(IdNameBean bean : MetaDataManager.getInstance(context).getResume_educations()){
            SchoolBean schoolCollege = new SchoolBean();
            schoolCollege.setName(bean.getName());
            schoolCollege.setId(bean.getId());
            educations.add(schoolCollege);
        }
        scearchSchool.schoolData(educations,true);
    }
}
