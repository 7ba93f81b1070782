/*
 * Lists address beans with a name, a recruiting-count line and a selection icon that acts as a
 * single choice. Tapping an icon clears every bean's flag and then toggles the tapped bean,
 * redrawing the list. A constructor flag hides the icon on all rows. Rows are recycled through a
 * holder kept in the view's tag, and the data comes from AbstractAdapter's listData.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.response.JobAddressBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ChangeAdressAdapter extends AbstractAdapter<JobAddressBean> {
    private Context mcontext;
    /**
     * True hides the selection icon (GONE) on every row; false shows it.
     */
    private Boolean isChangs = false;
    public ChangeAdressAdapter(Context context, List<JobAddressBean> datas,Boolean isChangs) {
        super(context, datas);
        this.mcontext = context;
        this.isChangs = isChangs;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Viewhode viewhode;
        if (view == null) {
            viewhode = new Viewhode();
            view = LayoutInflater.from(mcontext).inflate(R.layout.changeadressadapter, null);
            viewhode.code_name = (TextView) view.findViewById(R.id.tv_adress);
            viewhode.iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
            viewhode.count = (TextView) view.findViewById(R.id.count);
            view.setTag(viewhode);
        } else {
            viewhode = (Viewhode) view.getTag();
        }
        final JobAddressBean jobAdressBean = listData.get(i);

        viewhode.code_name.setText(jobAdressBean.getName());
        // A null selected flag leaves the recycled icon image as it was.
        if(jobAdressBean.getSeletect() != null) {

            if(jobAdressBean.getSeletect()) {
                viewhode.iv_selected.setImageResource(R.drawable.selected_true);
            } else {
                viewhode.iv_selected.setImageResource(R.drawable.selected_flase);
            }
        }
        if (isChangs){
            viewhode.iv_selected.setVisibility(View.GONE);
        }else {
            viewhode.iv_selected.setVisibility(View.VISIBLE);

        }
        // A new listener is set on each bind, replacing the one left on the recycled view, so it
        // always acts on this row's bean.
        viewhode.iv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            // Every bean is cleared first, so at most one stays selected after the toggle; tapping
            // the selected entry clears it to false and the toggle sets it back to true, so it
            // stays selected.
            for (JobAddressBean jobAddressBean:listData){
                jobAddressBean.setSeletect(false);
                notifyDataSetChanged();
            }
                 jobAdressBean.setSeletect(!jobAdressBean.getSeletect());
                notifyDataSetChanged();
            }
        });
        // Only the sign-up number sits inside the font tag, so with sign_up 3 and need 10 the row
        // shows "(招募3/10)" with the 3 in red once Html.fromHtml turns the tag into a colored span.
        String str="(招募<font color='#FF0000'>"+jobAdressBean.getSign_up()+"</font>/"+jobAdressBean.getNeed()+")";
        viewhode.count.setText(Html.fromHtml(str));
        return view;

    }
    public  static class  Viewhode {
        ImageView iv_selected;
        TextView code_name;
        TextView count;
    }


}
