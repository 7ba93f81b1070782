/*
 * Builds the rows of a wallet card list. Each row shows a WalletCard with its owner name, masked
 * card number and default mark. The constructor loads the card type metadata once from
 * MetaDataManager. For every row, setYhCard matches the card's type id against that list to pick
 * the background color and logo. Rows are recycled through a Holder stored as the view tag, so
 * every view state set for one card must be set again for the next.
 */
package com.melvoza.independence.module.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.WalletCardBean;
import com.teldezo.dlrbase.bean.response.MetaBean;
import com.teldezo.dlrbase.uiview.listview.AbstractAdapter;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.module.wallet.bean.WalletCard;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.view.layout.YiBanYuanJiaoRelativeLayout;

import java.util.List;

public class WalletAccountAdpter extends AbstractAdapter<WalletCard>{

    /**
     * Card type metadata, searched by id in setYhCard to find each row's color and logo.
     */
    private final List<WalletCardBean> cards;

    FileUploadTool fileUploadTool = new FileUploadTool();

    public WalletAccountAdpter(Context context, List<WalletCard> listData) {
        super(context, listData);
        MetaBean instance = MetaDataManager.getInstance(context);
        cards = instance.getWallet_card_types();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views cached only when there is no recycled view;
        // otherwise the cached Holder is reused.
        Holder holder;
        if (convertView == null){
            convertView = inflate(R.layout.wallet_account_item);
            holder = new Holder();
            holder.cardid = (TextView) convertView.findViewById(R.id.cardid);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.select = (ImageView) convertView.findViewById(R.id.select);
            holder.relativeLayout = (YiBanYuanJiaoRelativeLayout) convertView.findViewById(R.id.rela_bg);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        WalletCard card = listData.get(position);
        // Both branches set visibility because a recycled row would otherwise keep the select mark
        // of the card it showed before.
        if (card.default_id == 2) {
            holder.select.setVisibility(View.VISIBLE);
        }else{
            holder.select.setVisibility(View.GONE);
        }
        holder.name.setText(card.getYhName());
        holder.cardid.setText(card.getXXcard());
        setYhCard(holder,card);

        return convertView;
    }

    private void setYhCard(Holder holder, WalletCard card) {
        boolean flag = false;
        int type_id = card.getCard_type_id();
        // Type 1 gets dark text and every other type gets white text, which suits the colored
        // backgrounds that other types get.
        if (type_id == 1){
            holder.name.setTextColor(Color.parseColor("#383838"));
            holder.cardid.setTextColor(Color.parseColor("#383838"));
        }else {
            holder.name.setTextColor(Color.parseColor("#FFFFFF"));
            holder.cardid.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // This is a linear scan where the first metadata entry with a matching id wins and ends
        // the loop. The color is built as "#" plus the stored value; if parsing fails the error is
        // only logged and the logo still loads.
        for (WalletCardBean walletCardBean :cards) {
            if (walletCardBean.getId()==card.getCard_type_id()){
                flag = true;
                try {
                    holder.relativeLayout.setCardColor(Color.parseColor("#"+walletCardBean.getColor()));
                }catch (Exception e){
                    LogUtil.e("yjz","card.getColor()  异常");
                }
                // The logo is requested at 46×46 through FileUploadTool.getFileURL and wrapped in
                // GlideUrlWithToken before Glide loads it into the icon.
                Glide.with(context).load(new GlideUrlWithToken(fileUploadTool.getFileURL(walletCardBean.getLogo(),46,46))).into(holder.icon);
                holder.icon.setVisibility(View.VISIBLE);
                break;
            }
        }
        // no matching card type in the metadata: fall back to a grey card
        if (!flag){
            holder.relativeLayout.setCardColor(null);
            holder.relativeLayout.setCardColor(Color.parseColor("#666666"));
            // Starting a new Glide load on the icon replaces any image request left on this
            // recycled view from an earlier card.
            Glide.with(context).load("").into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Caches the row's views so getView does not repeat findViewById on reused rows.
     */
    class Holder{
        TextView name;
        TextView cardid;
        ImageView select;
        ImageView icon;
        YiBanYuanJiaoRelativeLayout relativeLayout;
    }
}
