/*
 * Binds sign-up report items to timeline rows, reusing a recycled row's tagged holder or inflating
 * the row and caching its views. Each bind hides the dashed connector on the last row and formats
 * the creation time. It then looks up the item's sign-up status id in the metadata manager's
 * status list to show that status's name and explanation. When no status matches, both texts fall
 * back to fixed strings.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.interfaces.Matcher;
import com.teldezo.dlrbase.request.Finder;
import com.teldezo.dlrbase.tools.TimeUtil;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.beans.home.ReportListBean;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.view.DashedLine;

import java.util.List;

/**
 * @function 报名列表
 */
public class ReportListAdapter extends AbstractAdapter<ReportListBean> {
    /**
     * Same context handed to the superclass; used to inflate rows and to reach the metadata
     * manager singleton.
     */
    private Context mcontext;
    public ReportListAdapter(Context context, List<ReportListBean> list) {
        super(context, list);
        this.mcontext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Viewhode viewhode;
        // The first bind inflates the row and stores the holder as its tag; later binds of a
        // recycled row take the holder back, so every view below must be set on every bind to
        // avoid showing a previous item's values.
        if (convertView == null) {
            viewhode = new Viewhode();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout
                    .adapterreportlist, null);
            viewhode.dashedLine = (DashedLine) convertView.findViewById(R.id.dashedline);
            viewhode.iv_state = (ImageView) convertView.findViewById(R.id.iv_start);
            viewhode.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewhode.tv_state = (TextView) convertView.findViewById(R.id.tv_start);
            viewhode.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewhode);
        } else {
            viewhode = (Viewhode) convertView.getTag();
        }
        // The dashed line joins a row to the next one, so only the final index has none; with 3
        // items, position 2 hides it and positions 0 and 1 show it.
        if (position == listData.size() - 1) {
            viewhode.dashedLine.setVisibility(View.GONE);
        } else {
            viewhode.dashedLine.setVisibility(View.VISIBLE);
        }
        final ReportListBean bean = listData.get(position);
        // The time text is set when create_at is present and cleared otherwise.
        if(bean.getCreate_at() != null){
            viewhode.tv_time.setText(TimeUtil.getTime(bean.getCreate_at(),"yyyy-MM-dd HH:mm:ss"));
        } else {
            viewhode.tv_time.setText("");
        }
        // Status entries are matched by numeric id against the item's sign_up_status_id; the
        // result is null-checked below for the case where nothing matched.
        MetaBean.SignUpStatusesBean signUpStatusesBean = Finder.findFromList(MetaDataManager.getInstance(mcontext).getSign_up_statuses(), new Matcher<MetaBean.SignUpStatusesBean>() {
            @Override
            public boolean match(MetaBean.SignUpStatusesBean s) {
                return s.getId() == bean.getSign_up_status_id();
            }
        });
        // Name and explanation share the same null check, so an unknown status id shows both
        // fallback texts together.
        viewhode.tv_state.setText(signUpStatusesBean != null ? signUpStatusesBean.getName() : "其他");
        viewhode.tv_content.setText(signUpStatusesBean != null ? signUpStatusesBean.getExplain() : "您已经成功被企业录用，耐心等待上岗～");
        return convertView;
    }

    public static class Viewhode {
        DashedLine dashedLine;
        ImageView iv_state;
        TextView tv_time,tv_state,tv_content;
    }

}
