/*
 * Lists SchoolBean names in an adapter that reuses row views through the Viewhode tag. When it is
 * built with the three-argument constructor and true, each name is shown with the bean's search
 * string coloured where it first appears.
 */
package com.melvoza.independence.module.resume;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.beans.resume.SchoolBean;

import java.util.ArrayList;

/**
 * 学校adapter
 */
public class SchoolAdapter extends BaseAdapter {
    private ArrayList<SchoolBean> schoolBeen;
    private Context mcontext;
    /**
     * When true, getView highlights getString() inside getName(); otherwise it shows the plain
     * name.
     */
    private Boolean is=false;
    public SchoolAdapter(Context context, ArrayList<SchoolBean> school) {
        this.schoolBeen = school;
        this.mcontext=context;
    }
    public SchoolAdapter(Context context, ArrayList<SchoolBean> school,Boolean te) {
        this.schoolBeen = school;
        this.mcontext=context;
        this.is=te;
    }
    @Override
    public int getCount() {
        return schoolBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the SchoolBean, so getItem gives no access to the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewhode viewhode = null;
        if (view == null) {
            viewhode = new Viewhode();
            view = LayoutInflater.from(mcontext).inflate(R.layout.adapterschool,null);
            viewhode.school_name=(TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewhode);
        }else {
            viewhode = (Viewhode) view.getTag();
        }
        if (is){
            CharSequence sequence = null;
            // A name shorter than the search string leaves sequence null, and the row shows an
            // empty string.
            if (schoolBeen.get(i).getName().length() >=schoolBeen.get(i).getString().length() ) {
                // For example, the name 北京大学 with the string 大学 gives start 2 and end 4, colouring
                // the last two characters; if indexOf returns -1, the name is shown without a
                // span.
                int start = schoolBeen.get(i).getName().indexOf(schoolBeen.get(i).getString());
                int end = start + schoolBeen.get(i).getString().length();
                SpannableStringBuilder style = new SpannableStringBuilder(schoolBeen.get(i).getName());

                if (start >= 0 && end >= 0) {
                    //设置字体颜色
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#0fb88b")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                sequence = style;
            }
            viewhode.school_name.setText(sequence== null ? "" : sequence);
        }else {
            viewhode.school_name.setText(schoolBeen.get(i).getName());
        }
        return view;
    }
    public static class Viewhode{
        TextView school_name;
    }
}
