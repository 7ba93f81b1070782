/*
 * Helper that holds a Context. It builds a fresh list of job types from MetaDataManager and checks
 * the save inputs, showing a toast for the first missing one. The checks run in the same order and
 * use the same messages as the activity's onEdit.
 */
package com.melvoza.independence.module.intension;

import android.content.Context;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.location.AddressInfo;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.util.ToastUtil;

import java.util.ArrayList;

public class IntentionSettingMvpImp {

    private Context context;

    public IntentionSettingMvpImp(Context context) {
        this.context = context;
    }

    //获取数据源
    public ArrayList<IdNameBean> getTypeData() {
        // A new list is built on each call, but it holds the same bean objects that the metadata
        // returns.
        ArrayList<IdNameBean> typeData = new ArrayList<>();
        for (IdNameBean bean : MetaDataManager.getInstance(context).getJob_types1()) {
            typeData.add(bean);
        }
        return typeData;
    }


    //提交判空
    public boolean IsEmpty(ArrayList<AddressInfo> firstData, int distanceTime, ArrayList<MvpTimeBean> secondData,
                           ArrayList<AddressInfo> thirdData, ArrayList<Integer> typesId) {
        // Returns true only when all three checks pass, and false after the first toast.
        if (firstData == null || firstData.size() == 0) {
            ToastUtil.show(context, "请选择常用位置");
            return false;
        } else if (distanceTime == 0) {
            ToastUtil.show(context, "请填写可接受路程");
            return false;
        } else if (secondData == null || secondData.size() == 0) {
            ToastUtil.show(context, "请选择工作时段");
            return false;
        } else {
            return true;
        }
    }
}
