/*
 * Adapter that shows the name of each IdNameBean in a list row, reusing inflated rows through a
 * holder kept in the view's tag.
 */
package com.melvoza.independence.component.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.bean.IdNameBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;

import java.util.List;

public class AdapterRegions extends AbstractAdapter<IdNameBean> {
    private Context mcontext;

    public AdapterRegions(Context context, List<IdNameBean> list){
        super(context,list);
        mcontext=context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    Viewhode viewhode;
        // Inflates only when no recycled row is given. A recycled row already carries its Viewhode
        // in the tag, so findViewById runs once per row.
        if(convertView==null){
        viewhode=new Viewhode();
       convertView = LayoutInflater.from(mcontext).inflate(R.layout.adapterschool,null);
       viewhode.school_name=(TextView)convertView.findViewById(R.id.tv_name);
        convertView.setTag(viewhode);
    }else {
        viewhode =(Viewhode)convertView.getTag();
    }

        // Reads from listData, inherited from the base adapter.
        IdNameBean  data=listData.get(position);
        viewhode.school_name.setText(data.getName());
        return convertView;
}


    /**
     * Caches the name TextView of one row.
     */
    public static class Viewhode {
        TextView school_name;
    }


}
