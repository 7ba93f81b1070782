/*
 * Shows a two-level contact list: region header rows, and contact rows with a WeChat number,
 * nickname and avatar. Each entry's getItemType must return TYPE_LEVEL_1 or TYPE_LEVEL_2, because
 * convert casts the entry to ContactLevelOne or ContactLevelTwo based on the view type. Tapping a
 * contact's button copies the number to the clipboard, shows a toast, and then tries to open the
 * WeChat launcher. If no such activity exists, it shows a toast asking the user to install the
 * app.
 */
package com.melvoza.independence.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideShowLoad;
import com.melvoza.independence.mode.response.housekeep.ContactLevelOne;
import com.melvoza.independence.mode.response.housekeep.ContactLevelTwo;

import java.util.List;

public class HousekeepContactAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The clipboard service is fetched once in the constructor and reused by every click listener.
     */
    ClipboardManager cm;
    private Context context;

    public HousekeepContactAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        // Maps each view type to its row layout; these two types are the only ones with a layout
        // here.
        addItemType(TYPE_LEVEL_1, R.layout.adapter_housekeep_contact_level_one_item);
        addItemType(TYPE_LEVEL_2, R.layout.adapter_housekeep_contact_item);
        this.context = context;
        //获取剪贴板管理器：
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                ContactLevelOne contactLevelOne = (ContactLevelOne) item;
                // The header text is the region name followed by a fixed prompt meaning "please
                // add:".
                helper.setText(R.id.txt_regionName, contactLevelOne.getRegionName() + "请添加:");
                break;
            case TYPE_LEVEL_2:
                // Declared final so the click listener below can capture this row's contact.
                final ContactLevelTwo contactLevelTwoItem = (ContactLevelTwo) item;
                helper.setText(R.id.txt_wechat_no, contactLevelTwoItem.getWechatNum());
                helper.setText(R.id.txt_wechat_name, contactLevelTwoItem.getWechatNickname());
                ImageView imageView = helper.getView(R.id.image_contact);
                if (contactLevelTwoItem.getAvatar() != null) {
                    GlideShowLoad.showHead(contactLevelTwoItem.getAvatar(), 80, 80, imageView, context);
                } else {
                    Glide.clear(imageView);
                    imageView.setImageDrawable(null);
                }
                TextView textView = helper.getView(R.id.txt_contact);
                // A new listener is set on every bind and replaces the previous one, so a recycled
                // button always copies the contact currently shown.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is copied before the launch attempt, so it stays on the
                        // clipboard even when the app is not installed.
                        cm.setText(contactLevelTwoItem.getWechatNum());
                        Toast toast=Toast.makeText(context, "复制成功，正在打开微信", Toast.LENGTH_LONG);
                        toast.show();
                        getWechatApi();
                    }
                });
                break;
        }
    }

    /**
     * View type ids that the entries must report through getItemType.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * Launches WeChat by explicit component using the main action and the launcher category.
     * FLAG_ACTIVITY_NEW_TASK allows the start when the context is not an activity. Only
     * ActivityNotFoundException is caught, and it becomes a toast asking the user to install the
     * app.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {

            Toast toast=Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
