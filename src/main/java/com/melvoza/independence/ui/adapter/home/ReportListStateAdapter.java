/*
 * Renders a list of id/name states, one per row, with the same holder reuse as the report list.
 * The last row hides its dashed connector image. Short names get leading padding, and an icon is
 * chosen from the state id.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;

import java.util.List;

public class ReportListStateAdapter extends AbstractAdapter<IdNameBean> {
    public ReportListStateAdapter(Context context, List<IdNameBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Viewhode viewhode;
        if (convertView == null) {
            viewhode = new Viewhode();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .adapterreportliststate, null);
            // Here the connector is a plain ImageView, cast accordingly.
            viewhode.dashedLine = (ImageView) convertView.findViewById(R.id.dashedline);
            viewhode.iv_state = (ImageView) convertView.findViewById(R.id.iv_start);
            viewhode.tv_state = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewhode);
        } else {
            viewhode = (Viewhode) convertView.getTag();
        }
        // Both branches set visibility because a recycled row keeps whatever state its previous
        // position left.
        if (position == listData.size() - 1) {
            viewhode.dashedLine.setVisibility(View.GONE);
        } else {
            viewhode.dashedLine.setVisibility(View.VISIBLE);
        }
        IdNameBean reportListBean = listData.get(position);
        // Names shorter than four characters get three leading spaces, e.g. a two-character name
        // becomes five characters, shifting short labels right; names of four or more are shown as
        // is.
        if(reportListBean.getName().length()<4){
            viewhode.tv_state.setText("   "+reportListBean.getName());
        }else {
            viewhode.tv_state.setText(reportListBean.getName());
        }
        // Ids 1 and 2 each have their own drawable; id 3 and every other id share adopt_null.
        switch (reportListBean.getId()){
            case 1 :
                viewhode.iv_state.setImageResource(R.drawable.adopt);
                break;
            case 2 :
                viewhode.iv_state.setImageResource(R.drawable.refuse);
                break;
            case 3 :
                viewhode.iv_state.setImageResource(R.drawable.adopt_null);
                break;
            default:
                viewhode.iv_state.setImageResource(R.drawable.adopt_null);
                break;
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    public static class Viewhode {
        ImageView dashedLine;
        ImageView iv_state;
        TextView tv_state;
    }
}
