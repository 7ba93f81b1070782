/*
 * Shows reason beans as list rows, each with the reason text and a selection icon, and recycles
 * row views through a holder stored as the view's tag. A flag chosen at construction decides
 * whether each row's text starts with its 1-based position. The list passed in is read directly on
 * every getView call, so the rows follow its current contents when the list is redrawn.
 */
package com.melvoza.independence.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.beans.home.CanceBean;

import java.util.ArrayList;

public class CancelReasonAdapter extends BaseAdapter {
    private ArrayList<CanceBean> datas ;
    private Context mcontext;
    /**
     * Defaults to true, so the two-argument constructor gives numbered rows.
     */
    boolean isShowNumb = true;
    public CancelReasonAdapter(ArrayList<CanceBean> datas, Context context){
        this.datas  = datas;
        this.mcontext = context;
    }
    public CancelReasonAdapter(ArrayList<CanceBean> datas, Context context,boolean isShowNumb){
        this.datas  = datas;
        this.mcontext = context;
        this.isShowNumb = isShowNumb;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewhode viewhode ;
        // A null view means no recycled row is available, so a row is inflated and its two child
        // views are cached in a new holder set as the tag; otherwise the holder is taken back from
        // the tag.
        if (view == null){
            viewhode = new Viewhode();
            view = LayoutInflater.from(mcontext).inflate(R.layout.adaptercancelreason,null);
            viewhode.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewhode.iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
            view.setTag(viewhode);
        }else{
            viewhode  = (Viewhode) view.getTag();
        }
        if (isShowNumb){
            // i+1 is added as ints before the string join, so position 2 shows "3:  " (two spaces)
            // followed by the reason.
            viewhode.tv_title.setText(i+1+":  "+datas.get(i).getReason());
        }else {
            viewhode.tv_title.setText(datas.get(i).getReason());
        }
        // A null selected flag leaves the icon untouched, so a recycled row keeps whatever image
        // its previous item set.
        if (datas.get(i).getSelected() != null){
            if (datas.get(i).getSelected()){
                viewhode.iv_selected.setImageResource(R.drawable.selected_true);
            }else {
                viewhode.iv_selected.setImageResource(R.drawable.selected_flase);
            }
        }
        return view;
    }

    /**
     * Caches the row's text and icon views so each inflated row is searched only once.
     */
    public  static class  Viewhode {
        TextView tv_title;
        ImageView iv_selected;
    }
}
