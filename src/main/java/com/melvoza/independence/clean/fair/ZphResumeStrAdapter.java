/*
 * Shows prepared lines of text in a list, one plain TextView per row. The static Bean builders
 * turn work experiences or free-time slots into those lines. getView only sets the text, reusing a
 * recycled row when it is already a TextView.
 */
package com.melvoza.independence.clean.fair;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvoza.independence.mvp.mode.information.MvpTimeBean;
import com.teldezo.dlrbase.bean.ExperienceBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lines of text of the job-fair resume: its free times or its work experiences.
 */
public class ZphResumeStrAdapter extends AbstractAdapter<ZphResumeStrAdapter.Bean> {
    /**
     * Indexed by day number with 0 as Sunday, so a weekday value of 1 picks the second entry.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public ZphResumeStrAdapter(Context context, List<Bean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : line(context);
        textView.setText(getItem(position).text);
        return textView;
    }

    /**
     * Look shared by every new row: 8dp padding on all sides and dark grey 14sp text.
     */
    static TextView line(Context context) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    public static class Bean {
        public String text;

        public Bean(String text) {
            this.text = text;
        }

        /** "job type - sub type, duration" for each experience. */
        public static List<Bean> getExperience(ArrayList<ExperienceBean> experiences) {
            List<Bean> beans = new ArrayList<>();
            for (ExperienceBean experience : experiences) {
                beans.add(new Bean(experience.job_type_name + "-" + experience.sub_type_name + "  " + experience.duration_name));
            }
            return beans;
        }

        /** The week days and the hours of each free time. */
        public static List<Bean> getTime(ArrayList<MvpTimeBean> times) {
            // One formatter serves all slots; it uses the device's default time zone, so the shown
            // hours follow that zone.
            SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.CHINA);
            List<Bean> beans = new ArrayList<>();
            for (MvpTimeBean time : times) {
                StringBuilder days = new StringBuilder();
                if (time.weekdays != null) {
                    for (Integer day : time.weekdays) {
                        // Null entries and days outside 0 to 6 are skipped instead of indexing
                        // past WEEK.
                        if (day != null && day >= 0 && day < WEEK.length) {
                            days.append(WEEK[day]).append(' ');
                        }
                    }
                }
                // start and end are treated as seconds and multiplied by 1000L, which keeps the
                // product a long. A slot with weekdays 1 and 3 reads like "周一 周三 09:00-12:00".
                beans.add(new Bean(days + hours.format(new Date(time.start * 1000L)) + "-" + hours.format(new Date(time.end * 1000L))));
            }
            return beans;
        }
    }
}
