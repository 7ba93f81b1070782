/*
 * Singleton that compares the metadata adverts of one end-point type with the image names stored
 * as AdvertImg rows. getLoadImgs yields names still to download, and getInvalidAdBeans yields rows
 * no longer referenced, which cleanInvalidAdBeans deletes along with their cached files. init must
 * set the context and type first, because the metadata lookup and the cache-dir deletion both use
 * that context.
 */
package com.melvoza.independence.clean.adverts;

import android.content.Context;

import com.blankj.utilcode.utils.FileUtils;
import com.teldezo.dlrbase.bean.AdvertsBean;
import com.melvoza.independence.module.metadata.MetaDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告控制中心/界面初始化的下载与保存和作废数据库内信息
 */
public class AdvertManage {

    public static final String TAG = "AdvertManage";

    public static final int GGY = 1;//广告页广告
    public static final int XFGG = 2;

    private static final AdvertManage instance = new AdvertManage();
    private Context context;

    private AdvertManage() {
    }

    public static AdvertManage getInstance() {
        return instance;
    }

    /**
     * Defaults to XFGG if init never runs; getMetaAds keeps only adverts whose end point equals
     * this value.
     */
    private int type = XFGG;

    public void init(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * 元数据中当前类型的广告
     */
    public List<AdvertsBean> getMetaAds() {
        if (MetaDataManager.getInstance(context) == null) {
            return new ArrayList<>();
        }
        if (MetaDataManager.getInstance(context).getAdverts() == null) {
            return new ArrayList<>();
        }

        List<AdvertsBean> metaAds = MetaDataManager.getInstance(context).getAdverts();
        List<AdvertsBean> one = new ArrayList<>();
        //新建内存
        for (int i = 0; i < metaAds.size(); i++) {
            AdvertsBean ad = metaAds.get(i);
            AdvertsBean metaAd = new AdvertsBean();
            metaAd.setId(ad.getId());
            metaAd.photo = ad.photo;
            metaAd.setUrl(ad.getUrl());
            metaAd.setStart_at(ad.getStart_at());
            metaAd.setEnd_at(ad.getEnd_at());
            metaAd.setEnd_point(ad.getEnd_point());
            metaAd.usage = ad.usage;
            metaAd.view = ad.view;
            metaAd.parameters = ad.parameters;
            one.add(metaAd);
        }
        //过滤出一类广告
        for (int i = 0; i < one.size(); i++) {
            AdvertsBean ad = one.get(i);
            // A null end point is dropped, which also keeps the unboxing comparison from failing.
            // After a removal, i steps back so the element that slid into slot i is checked too:
            // with end points 2,1,2 and type 2, the entry at index 1 is removed and the next pass
            // checks the former third entry.
            if (ad.getEnd_point() == null || ad.getEnd_point() != type) {
                one.remove(ad);
                i--;
            }
        }
        return one;
    }

    /**
     * 数据库中已有的
     */
    public List<AdvertImg> getAdvertImgs() {
        List<AdvertImg> advertImgs;
        try {
            // Any exception from the Sugar query is swallowed and an empty list is returned, so
            // callers treat a failure as no saved images.
            advertImgs = AdvertImg.listAll(AdvertImg.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return advertImgs;
    }

    /**
     * 待下的
     */
    public List<String> getLoadImgs() {
        List<AdvertsBean> ads = getMetaAds();
        List<String> one = new ArrayList<>();
        List<AdvertImg> advertImgs = getAdvertImgs();

        if (ads == null || ads.size() == 0) {
            return one;
        }
        //当前广告中的所有图片
        List<String> two = new ArrayList<>();
        // Names are gathered in ad order without removing repeats. Ads with photos a,b and b,c
        // give a,b,b,c, and with a saved row for b the result is a,c. A name shared by two ads
        // that is not yet saved appears twice.
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).photo != null) {
                for (int i1 = 0; i1 < ads.get(i).photo.size(); i1++) {
                    two.add(ads.get(i).photo.get(i1));
                }
            }
        }

        for (String str : two) {
            boolean flag = true;
            for (AdvertImg advertImg : advertImgs) {
                if (str.equals(advertImg.photo)) {//有了 不加入
                    flag = false;
                }
            }
            if (flag) {
                one.add(str);
            }
        }

        return one;
    }

    /**
     * 从数据库中作废的
     */
    public List<AdvertImg> getInvalidAdBeans() {
        List<AdvertsBean> ads = getMetaAds();
        List<AdvertImg> imgs = new ArrayList<>();
        List<AdvertImg> advertImgs = getAdvertImgs();

        //当前广告中的所有图片
        List<String> two = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).photo != null) {
                for (int i1 = 0; i1 < ads.get(i).photo.size(); i1++) {
                    two.add(ads.get(i).photo.get(i1));
                }
            }
        }

        if (advertImgs == null || advertImgs.size() == 0) {
            return imgs;
        }

        // With rows a,x and current photos a,b, only x is returned. Rows saved for another advert
        // type also count as invalid here, because getMetaAds filtered by type.
        for (AdvertImg advertImg : advertImgs) {
            boolean flag = true;
            for (String str : two) {
                if (str.equals(advertImg.photo)) {//有了 不加入
                    flag = false;
                }
            }
            if (flag) {
                imgs.add(advertImg);
            }
        }

        return imgs;
    }

    /**
     * 根据数据删除无效的 包括本地文件
     */
    public void cleanInvalidAdBeans() {
        // Deletes the database row first, then the image the download saved in the cache under photo.
        for (AdvertImg advertImg : getInvalidAdBeans()) {
            advertImg.delete();
            // File.delete returns false instead of throwing when the file is absent, and that
            // result is ignored here.
            new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), advertImg.photo).delete();
        }
    }
}
