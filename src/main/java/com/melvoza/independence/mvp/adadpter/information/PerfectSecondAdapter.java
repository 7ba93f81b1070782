/*
 * Shows time slots as rows, each with a start–end range, the weekdays it applies to and a delete
 * icon. getView reuses rows through the tag-cached Viewhode and formats both times with TimeUtil.
 * Getstr turns the weekday index list into either a comma-separated list or a single label. Delete
 * taps go to the shared PerfectSecondPersenter as delete(2, position), and pull() runs on it at
 * every bind.
 */
package com.melvoza.independence.mvp.adadpter.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.melvoza.independence.mvp.presenter.information.PerfectDataImp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class PerfectSecondAdapter extends AbstractAdapter<MvpTimeBean> {
    private PerfectDataImp.PerfectSecondPersenter perfectSecondPersenter;
    /**
     * Weekday names indexed 0 to 6, Monday first; Getstr reads only indices in that range, so
     * other values never index the array.
     */
    public static String[] WeekStr = new String[]{"一", "二", "三", "四", "五", "六", "日"};

    public PerfectSecondAdapter(Context context, List<MvpTimeBean> listData, PerfectDataImp.PerfectSecondPersenter perfectSecondPersenter) {
        super(context, listData);
        this.perfectSecondPersenter = perfectSecondPersenter;
    }

    public static class Viewhode {
        TextView tv_time;
        TextView tv_data;
        ImageView iv_delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        Viewhode viewhode;
        if (convertView == null) {
            viewhode = new Viewhode();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_perfectsecond, null);
            viewhode.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewhode.tv_data = (TextView) view.findViewById(R.id.tv_data);
            viewhode.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(viewhode);
        } else {
            view = convertView;
            viewhode = (Viewhode) view.getTag();
        }
        MvpTimeBean addressinfo = listData.get(position);
        // Both ends are formatted with the HH:mm pattern and joined by " 至 ".
        String start = TimeUtil.getCurrenttime(addressinfo.start, "HH:mm") + " 至 " + TimeUtil.getCurrenttime(addressinfo.end, "HH:mm");
        viewhode.tv_time.setText(start);
        // A null or empty weekdays list clears the text, so a recycled row does not keep the
        // previous item's days; Getstr is only reached with a non-empty list.
        if (addressinfo.weekdays != null && addressinfo.weekdays.size() > 0) {
            StringBuffer sb = Getstr(addressinfo);
            viewhode.tv_data.setText(sb);
        } else {
            viewhode.tv_data.setText("");
        }
        // pull() runs on every bind, before the listener is attached.
        perfectSecondPersenter.pull();
        viewhode.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                perfectSecondPersenter.delete(2, position);
            }
        });

        return view;
    }

    // Lists the weekdays, or uses a short label when they are all days, the weekend or the working week
    public StringBuffer Getstr(MvpTimeBean addressinfo) {
        StringBuffer sb = new StringBuffer();
        int temp = 0;
        int s = addressinfo.weekdays.size();
        boolean b = true;
        // The switch branches on the entry count alone. Seven entries print the all-days label
        // whatever their values. Two or five entries get a label only if their values match the
        // weekend or the working week.
        switch (s) {
            case 7:
                sb.append("每天");
                break;
            case 2:
                for (Integer i : addressinfo.weekdays) {
                    // temp counts every entry, out-of-range ones included, so only the first entry
                    // is printed without a leading comma.
                    if (temp == 0) {
                        if (i <= 6 && i >= 0)
                            sb.append("周" + WeekStr[i]);
                    } else if (i <= 6 && i >= 0) {
                        sb.append(",周" + WeekStr[i]);
                    }
                    // Any index from 0 to 4 is a weekday, so {5, 6} keeps b true and becomes "周末",
                    // while {0, 2} stays "周一,周三".
                    if (i >= 0 && i <= 4)
                        b = false;
                    temp++;
                }
                if (b) {
                    sb = new StringBuffer().append("周末");
                }
                break;
            case 5:
                for (Integer i : addressinfo.weekdays) {
                    if (temp == 0) {
                        if (i <= 6 && i >= 0)
                            sb.append("周" + WeekStr[i]);
                    } else if (i <= 6 && i >= 0) {
                        sb.append(",周" + WeekStr[i]);
                    }
                    // A Saturday or Sunday rules out the working-week label: {0,1,2,3,4} becomes
                    // "工作日", while {0,1,2,3,5} is listed in full.
                    if (i == 5 || i == 6) {
                        b = false;
                    }
                    temp++;
                }
                if (b) {
                    sb = new StringBuffer().append("工作日");
                }
                break;
            default:
                // Any other count (1, 3, 4, 6, or more than 7) is listed, e.g. {1, 3, 5} gives
                // "周二,周四,周六".
                for (Integer i : addressinfo.weekdays) {
                    if (temp == 0) {
                        if (i <= 6 && i >= 0)
                            sb.append("周" + WeekStr[i]);
                    } else if (i <= 6 && i >= 0) {
                        sb.append(",周" + WeekStr[i]);
                    }
                    temp++;
                }
                break;
        }
        return sb;
    }
}
