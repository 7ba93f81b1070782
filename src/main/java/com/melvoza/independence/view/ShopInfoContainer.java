/*
 * Shows a shop header made of a circular logo over a background image, both fetched with Glide
 * from URLs that FileUploadTool builds from a caller-supplied path, each wrapped in
 * GlideUrlWithToken. The two-argument constructor inflates the layout, finds both image views and
 * reads the screen width, and loadBg later uses that width as the requested image width.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideCircleTransform;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.util.ViewUtils;

public class ShopInfoContainer extends RelativeLayout {
    public CircleImageView iv_shop;
    public ImageView iv_shop_bg;
    /**
     * Default display width in pixels, read once in the constructor; later display changes do not
     * update it.
     */
    private int screenWidth;
    Context context;

    public ShopInfoContainer(Context context) {
        super(context);
        this.context = context;
    }

    public ShopInfoContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_shopinfo, this, true);
        iv_shop = (CircleImageView) this.findViewById(R.id.iv_shop);
        iv_shop_bg = (ImageView) this.findViewById(R.id.iv_shop_bg);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
    }

    public void loadLogoIcno(String lastUrl) {
        FileUploadTool fileUploadTool = new FileUploadTool();
        // Asks FileUploadTool for an 80 by 80 version of the path, applies GlideCircleTransform
        // with the white colour resource, and shows the company icon placeholder until loading
        // finishes.
        Glide.with(context).load(new GlideUrlWithToken(fileUploadTool.getFileURL(lastUrl, 80, 80))).transform(new GlideCircleTransform(context, 2, getResources().getColor(R.color.bs_white))).placeholder(R.drawable.icon_company_details).into(iv_shop);
    }

    public void loadBg(String lastUrl) {
        FileUploadTool fileUploadTool = new FileUploadTool();
        // The requested size is the full screen width by 150 dp converted to pixels; centerCrop
        // fills the view, and load_error is shown if the request fails.
        Glide.with(context).load(new GlideUrlWithToken(fileUploadTool.getFileURL(lastUrl, screenWidth, ViewUtils.dip2px(context, 150.0)))).centerCrop().error(R.drawable.load_error).into(iv_shop_bg);

    }

    public void setWgAlpha(float alpha) {
        // Fades only the logo; the background keeps its opacity.
        iv_shop.setAlpha(alpha);

    }
}
