/*
 * Keeps an advertisement image pinned at the top of a RecyclerView once the advertisement row has
 * scrolled up to or past the top. setData finds the row whose item type is 1, stores its position
 * shifted by the header offset in adPos, and loads that ad's cached image into mBitmap on an io
 * thread. onDrawOver reads adPos and mBitmap on every frame and paints the image through drawView,
 * which records the drawn height for getViewHeight. onAdClick uses the same position to route the
 * ad's action, and clear resets the position and bitmap.
 */
package com.melvoza.independence.module.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.teldezo.dlrbase.tools.file.SDCardHelper;
import com.melvoza.independence.component.glide.GlideUtils;
import com.melvoza.independence.router.RouterUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    /**
     * Held weakly so the decoration does not keep the placeholder view alive; onDrawOver draws
     * only while it still exists.
     */
    private WeakReference<View> topView;
    private Bitmap mBitmap;
    private int adPos;                          //列表中的哪个item是广告item的索引
    /**
     * Height of the image drawn in the last pass, or 0 when that pass drew nothing; read through
     * getViewHeight.
     */
    private float mViewHeight;
    private List<HomeBean> mDatas;
    /**
     * Number of adapter rows placed before the data list. It is added to the ad's pos so that
     * adPos is an adapter position, and adPos equal to it means no ad.
     */
    private int headerOffset;

    public ItemHeaderDecoration(Context context,View view){
        this(context,view,0);
    }

    /**
     * 初始化顶部虚拟view
     *
     * @param context
     * @param view    虚拟的顶部view
     * @param position
     */
    public ItemHeaderDecoration(Context context,View view,int position) {
        this.context = context;
        topView = new WeakReference<>(view);
        this.adPos = position;
        headerOffset = position;
    }



    public ItemHeaderDecoration setData(List<HomeBean> list){
        mDatas = list;
        // Every row of type 1 passes the filter and overwrites adPos, each triggering its own
        // bitmap load, so the last ad row in the list wins.
        Observable.fromIterable(list).filter(new Predicate<HomeBean>() {  //使用filter过滤器查找到广告的索引
            @Override
            public boolean test(HomeBean o) throws Exception {
                if (o.getItemType() == 1) {
                    // Example: ad pos 3 with headerOffset 1 gives adPos 4.
                    adPos = o.getAdBean().pos + headerOffset;
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Consumer<HomeBean>() {
            @Override
            public void accept(HomeBean homeBean) throws Exception {
                try {
                    // An exception from the cache lookup or decoding is printed and swallowed,
                    // leaving mBitmap as it was (null before any load), so nothing is drawn.
                    String adPath = GlideUtils.getCachePathByKey(context, homeBean.getAdBean().pic); //通过图片存储的路径地址
                    mBitmap = SDCardHelper.loadBitmapFromSDCard(adPath);    //将图片转换为Bitmap

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return this;
    }

    /**
     * 每个ITEM的偏移量，这里不做额外偏移。
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate 也就是每个item（view）.
     * @param parent  RecyclerView这个控件.
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * 广告item滑到顶部或滑出屏幕后，在列表顶部绘制广告图片
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // With no ad set beyond the header, nothing is drawn when the first visible row is itself
        // an ad; this return also leaves mViewHeight unchanged.
        if(adPos<=headerOffset&&firstVisibleItem>=0&&mDatas!=null&&mDatas.size()>firstVisibleItem&&mDatas.get(firstVisibleItem).getItemType() == 1){
            return;
        }

        View v = topView.get();

            //列表中有广告且图片已加载时，广告item到达顶部或已滑过顶部才绘制顶部图片
            if(adPos>headerOffset&&firstVisibleItem>=adPos-2&&mBitmap!=null&&topView.get()!=null){
                if (firstVisibleItem >= adPos) {
                    drawView(canvas, parent);
                    return;
                }else {
                    View adView = parent.getLayoutManager().findViewByPosition(adPos);
                    if(adView!=null){
                        if (adView.getTop() <= 0) {
                            drawView(canvas, parent);
                            return;
                        }
                    }
                }
            }
            // Reached whenever nothing was drawn this frame, so getViewHeight reports 0.
            mViewHeight = 0;
    }

    /**
     * 绘制头部bitmap
     * @param canvas
     * @param parent
     */
    private void drawView(Canvas canvas, RecyclerView parent) {
        // A detached ImageView is built each frame, measured to the parent's inner width exactly
        // and at most its inner height, laid out at the padding origin, and drawn straight onto
        // the canvas. With adjustViewBounds and wrap height, a 720x240 bitmap in a 1080-wide list
        // comes out 360 high.
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(mBitmap);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        //手动measure,layout
        imageView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST));


        imageView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + imageView.getMeasuredWidth(), parent.getPaddingTop() + imageView.getMeasuredHeight());

        canvas.translate(0, 0);
        imageView.draw(canvas);
        mViewHeight = imageView.getMeasuredHeight();
    }

    public void clear(){
        // Setting adPos back to headerOffset makes the adPos > headerOffset test in onDrawOver
        // fail, so nothing draws until setData runs again.
        adPos = headerOffset;
        mBitmap = null;
    }

    public float getViewHeight(){
        return  mViewHeight;
    }

    public boolean onAdClick(){
        // adPos minus headerOffset is the ad's own pos, used as an index into mDatas, so setData
        // must have supplied the list first.
        if(adPos-headerOffset>=0){
            ResourceModel model = mDatas.get(adPos-headerOffset).getAdBean();
            if(model!=null){
                RouterUtils.go(context,model.action);
                return true;
            }
            return false;
        }else {
            return false;
        }
    }

}
