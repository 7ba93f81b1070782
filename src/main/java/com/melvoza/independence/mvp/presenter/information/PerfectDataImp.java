/*
 * Builds the list of seven weekday choices for a profile form and declares two presenter callbacks
 * for its screens. getData pairs each WeekId with the label at the same index in WeekStr and
 * preselects the last two entries.
 */
package com.melvoza.independence.mvp.presenter.information;

import android.content.Context;

import com.teldezo.dlrbase.bean.IdNameBean;

import java.util.ArrayList;

public class PerfectDataImp {
    private Context context;

    public PerfectDataImp(Context context) {
        this.context = context;
    }

    /**
     * WeekId and WeekStr must keep the same length and order, since getData indexes both with one
     * counter.
     */
    public static int[] WeekId = {0, 1, 2, 3, 4, 5, 6};
    public static String[] WeekStr = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * 数据
     */
    public ArrayList<IdNameBean> getData() {
        ArrayList<IdNameBean> idNameBeen = new ArrayList<>();
        for (int i = 0; i < WeekId.length; i++) {
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.setId(WeekId[i]);
            idNameBean.setName(WeekStr[i]);
            if (i == 5 || i == 6) {
                idNameBean.choice = true;
            } else {
                idNameBean.choice = false;
            }
            idNameBeen.add(idNameBean);
        }
        return idNameBeen;
    }

    public interface PerfectDataPersenter {
        /**
         * @param resID 图片
         */
        void Onclick(int resID);
    }

    public interface PerfectSecondPersenter {
        /**
         * 拉取历史信息
         */
        void pull();

        void delete(int id, int postion);
    }

}
