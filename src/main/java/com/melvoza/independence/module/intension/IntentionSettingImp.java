/*
 * Loads option lists for an intention picker, chosen by a type code. Code 0 builds a local
 * three-item sex list and keeps it in a field. Code 1 loads regions from CitiyManager for the
 * given param, and code 2 loads job types from MetaDataManager. Codes 1 and 2 pass their list,
 * tagged with the code, to intention.getdata. Every exception is swallowed, so a failed load ends
 * with no callback and no error.
 */
package com.melvoza.independence.module.intension;

import android.app.Activity;
import android.content.Context;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.metadata.MetaDataManager;

import java.util.ArrayList;

public class IntentionSettingImp {

    private ArrayList<IntentionBean> data;
    private Intention intention;
    CitiyManager citiesBean;
    /**
     * A value's array index becomes its id in addSex: 0, 1 or 2.
     */
    public static String[] Sex = {"男", "女", "不限"};

    public IntentionSettingImp(Intention intention, Activity context) {
        this.intention = intention;
        citiesBean = new CitiyManager();
    }

    public void getdata(Context context, int type, int param) {

        ArrayList<IdNameBean> datas;
        switch (type) {
            //性别
            case 0:
                // This branch only fills the field and never calls intention, unlike the other two
                // codes.
                try {
                    data = addSex();
                } catch (Exception e) {
                }
                break;

            //地区
            case 1:
                try {
                    datas = citiesBean.getRegions(context, param);
                    intention.getdata(datas, 1);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    // The cast needs the metadata list to be an ArrayList. A ClassCastException
                    // would be caught below like any other failure.
                    datas = (ArrayList<IdNameBean>) MetaDataManager.getInstance(context).getJob_types2();
                    intention.getdata(datas, 2);
                } catch (Exception e) {
                }
                break;
        }
    }

    //性别
    private ArrayList<IntentionBean> addSex() {
        // Builds three beans whose ids are the string forms of their indexes. For example, the
        // third entry gets id "2" and the name Sex[2].
        ArrayList<IntentionBean> dataSex = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            IntentionBean intentionBean = new IntentionBean();
            intentionBean.setName(Sex[i]);
            intentionBean.setId(i + "");
            dataSex.add(intentionBean);
        }
        return dataSex;
    }
}
