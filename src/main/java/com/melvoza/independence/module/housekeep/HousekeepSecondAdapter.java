/*
 * Shows each HousekeepTimeBean as one list row: its begin and end times formatted with the "HH:mm"
 * pattern and joined by "～", followed, when it has working days, by a weekday label built in
 * Getstr. Rows are recycled through a holder kept in the view's tag. Each row's delete icon
 * forwards its position to the presenter given at construction. Getstr turns the list of day
 * indexes into text, collapsing two weekend days into "周末", five weekdays into "工作日" and any seven
 * entries into "每天".
 */
package com.melvoza.independence.module.housekeep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.request.housekeep.HousekeepTimeBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class HousekeepSecondAdapter extends AbstractAdapter<HousekeepTimeBean> {
    private PerfectDataImp.PerfectSecondPersenter perfectSecondPersenter;
    /**
     * Indexed by day number 0 to 6, starting with Monday ("一") and ending with Sunday ("日");
     * Getstr skips indexes outside this range.
     */
    public static String[] WeekStr= {"一","二","三","四","五","六","日"};

    public HousekeepSecondAdapter(Context context, List<HousekeepTimeBean> data, PerfectDataImp.PerfectSecondPersenter perfectSecondPersenter) {
        super(context, data);
        this.perfectSecondPersenter = perfectSecondPersenter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewhode viewhode = null;
        View view = convertView;
        // A new row is inflated only when there is no view to reuse; the holder is stored as the
        // tag so later binds skip findViewById.
        if (view == null) {
            viewhode = new Viewhode();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_housekeep_second, null);
            viewhode.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewhode.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(viewhode);
        } else {
            viewhode = (Viewhode) view.getTag();
        }
        HousekeepTimeBean housekeepTimeBean = listData.get(position);

        String time;
        // A null or empty daysCanWork gives just the time range, which also keeps Getstr from
        // being called on a null list.
        if (housekeepTimeBean.daysCanWork != null && housekeepTimeBean.daysCanWork.size() > 0) {
            time = TimeUtil.getCurrenttime(housekeepTimeBean.beginSecondOfDay,"HH:mm") + "～" + TimeUtil.getCurrenttime(housekeepTimeBean.endSecondOfDay,"HH:mm") + "  " + Getstr(housekeepTimeBean);
        }else{
            time = TimeUtil.getCurrenttime(housekeepTimeBean.beginSecondOfDay,"HH:mm") + "～" + TimeUtil.getCurrenttime(housekeepTimeBean.endSecondOfDay,"HH:mm");
        }
        viewhode.tv_time.setText(time);
        // The listener is replaced on every bind, so a recycled row deletes its current position
        // rather than the one it was first created for.
        viewhode.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Passes the constant 2 along with the row position; the presenter decides what is
                // removed.
                perfectSecondPersenter.delete(2,position);
            }
        });
        return view;
    }

    public static class Viewhode {
        TextView tv_time;
        ImageView iv_delete;
    }

    /**
     * Builds the label from daysCanWork in list order, prefixing each valid day with "周"; the
     * caller ensures the list is non-null and non-empty.
     */
    public StringBuffer Getstr(HousekeepTimeBean housekeepTimeBean) {
        StringBuffer workStr = new StringBuffer();
        // The branch depends only on how many days there are; a special label replaces the built
        // text only when the days also fit its pattern.
        switch (housekeepTimeBean.daysCanWork.size()) {
            case 2:
                boolean b = true;
                int i = 0;
                for (Integer week : housekeepTimeBean.daysCanWork) {
                    if (i == 0) {
                        if (week <= 6 && week >= 0) {
                            workStr.append("周"+WeekStr[week]);
                        }
                    } else {
                        if (week <= 6 && week >= 0) {
                            workStr.append("、周"+WeekStr[week]);
                        }
                    }
                    i++;
                    // Days 0 to 4 are weekdays, so b stays true only when neither day falls from
                    // Monday to Friday. Example: [5, 6] first builds "周六、周日", b is still true, and
                    // the text becomes "周末"; [0, 6] keeps "周一、周日".
                    if (week>=0&&week<=4) b = false;
                }
                if (b){
                    workStr = new StringBuffer().append("周末");
                }
                break;
            case 5:
                boolean a = true;
                int j = 0;
                for (Integer week : housekeepTimeBean.daysCanWork) {
                    if (j == 0) {
                        if (week <= 6 && week >= 0) {
                            workStr.append("周"+WeekStr[week]);
                        }
                    } else {
                        if (week <= 6 && week >= 0) {
                            workStr.append(",周"+WeekStr[week]);
                        }
                    }
                    j++;
                    // A Saturday or Sunday clears the flag. Example: [0,1,2,3,4] keeps a true and
                    // becomes "工作日"; [0,1,2,3,5] stays "周一,周二,周三,周四,周六".
                    if (week == 5 || week == 6) a = false;
                }
                if (a){
                    workStr = new StringBuffer().append("工作日");
                }
                break;
            case 7:
                // Seven entries always read "每天" without their values being checked.
                workStr.append("每天");
                break;
            default:
                // Other sizes just list the days with commas: [0, 2, 4] gives "周一,周三,周五".
                int k = 0;
                for (Integer week : housekeepTimeBean.daysCanWork) {
                    if (k == 0) {
                        if (week <= 6 && week >= 0) {
                            workStr.append("周"+WeekStr[week]);
                        }
                    } else {
                        if (week <= 6 && week >= 0) {
                            workStr.append(",周"+WeekStr[week]);
                        }
                    }
                    k++;
                }
                break;
        }
        return workStr;
    }
}
