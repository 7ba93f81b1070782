/*
 * Displays contact beans as title-and-content rows, recycling row views through a holder stored as
 * the view's tag; the data comes from AbstractAdapter's listData.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.mode.response.details.DetailsContactsBean;

import java.util.List;

public class DetailsAdapter extends AbstractAdapter<DetailsContactsBean> {
    private Context mcontext;
    /**
     * Overwritten on every getView, so outside that call it holds the bean of whichever row was
     * drawn last, not a chosen position.
     */
    private DetailsContactsBean detailsContactsBean;
    public DetailsAdapter(Context context, List<DetailsContactsBean> datas) {
        super(context, datas);
        this.mcontext = context;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Viewhode viewhode;
        // A null view means a new row is inflated and its two text views are cached in a fresh
        // holder; otherwise that holder is read back from the tag.
        if (view == null) {
            viewhode = new Viewhode();
            view = LayoutInflater.from(mcontext).inflate(R.layout.pw_complaint, null);
            viewhode.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewhode.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(viewhode);
        } else {
            viewhode = (Viewhode) view.getTag();
        }
        detailsContactsBean = listData.get(i);
        viewhode.tv_title.setText(detailsContactsBean.getTitle());

        viewhode.tv_content.setText(detailsContactsBean.getContent());
        return view;

    }
    /**
     * Caches the title and content text views of one row.
     */
    public  static class  Viewhode {
        TextView tv_title;
        TextView tv_content;
    }


}
