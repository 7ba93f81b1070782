/*
 * Binds address results to two-line rows showing the remarks as the name and the address below.
 * Outside search mode the first row is styled as the current location with larger text and a
 * prefix. In search mode all rows look the same, and each bind notifies the supplied search
 * callback.
 */
package com.melvoza.independence.ui.adapter.selectaddress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.location.AddressInfo;
import com.teldezo.dlrbase.location.SearchInterface;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;

import java.util.List;

/**
 * @function 高德地图
 */
public class GaoDeMapAdapter extends AbstractAdapter<AddressInfo> {

    private Context mcontext;
    /**
     * Defaults to false, so the two-argument constructor always uses the current-location styling.
     */
    private Boolean search = false;
    private SearchInterface searchInterface = null;

    public GaoDeMapAdapter(Context context, List<AddressInfo> list) {
        super(context, list);
        this.mcontext = context;
    }

    public GaoDeMapAdapter(Context context, List<AddressInfo> list,Boolean search,SearchInterface
            searchInterface) {
        super(context, list);
        this.mcontext = context;
        this.search = search;
        this.searchInterface = searchInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Viewhode viewhode;
        if (convertView == null) {
            viewhode = new Viewhode();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.adaptergaodemap, null);
            viewhode.code_name = (TextView) convertView.findViewById(R.id.address_name);
            viewhode.code_city = (TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(viewhode);
        } else {
            viewhode = (Viewhode) convertView.getTag();
        }
        AddressInfo bean = listData.get(position);
        // Text size is set in every branch because recycled rows would otherwise keep 16 from a
        // former first row.
        if(!search){
            if (position == 0){
                viewhode.code_name.setTextSize(16);
                viewhode.code_name.setText("【当前位置】"+bean.getRemarks());
            }else {
                viewhode.code_name.setTextSize(15);
                viewhode.code_name.setText(bean.getRemarks());
            }
        }else {
            viewhode.code_name.setTextSize(15);
            viewhode.code_name.setText(bean.getRemarks());
            // pull runs once per bound row, not once per list, so it fires again whenever rows are
            // rebound; a null callback is skipped.
            if(searchInterface != null){
                searchInterface.pull();
            }
        }
        // The address line is filled the same way in both modes.
        viewhode.code_city.setText(bean.getAddress());
        return convertView;
    }

    public static class Viewhode {
        TextView code_name,code_city;
    }

}
