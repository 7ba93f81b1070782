/*
 * Drives the main screen's tab bar and its startup data loads. onclick resets all four tabs to
 * their normal look and then highlights at most one. getMeta and getCities fetch the metadata and
 * the city list and, on failure, load bundled copies instead. The context kept from the
 * constructor is used for image loading and for the city fallback, and cityApi must be injected
 * before getCities is called.
 */
package com.melvoza.independence.module.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.bean.response.CityWithExtraBean;
import com.teldezo.dlrbase.tools.ReadCityData;
import com.teldezo.dlrbase.tools.file.ReadRawData;
import com.melvoza.independence.R;
import com.melvoza.independence.base.Http2Interface;
import com.melvoza.independence.base.bean.request.CityRequest;
import com.melvoza.independence.base.http.Http2request;
import com.melvoza.independence.mode.response.city.CitiyManager;
import com.melvoza.independence.module.metadata.MetaDataManager;
import com.melvoza.independence.util.MySharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainPersenterImp {
    /**
     * Set by member injection after construction, not by the constructor.
     */
    @Inject
    CityApi cityApi;
    private Context context;

    @Inject
    public MainPersenterImp(Activity activity) {
        this.context = activity;
    }

    /**
     * Ids 1 to 4 select the first to fourth icon and label pair; any other id leaves all four in
     * the normal state. For example, id 3 greys every tab, then gives the third icon its selected
     * image and turns its label red.
     */
    public void onclick(int id, ImageView ivHome, TextView tvHome, ImageView ivManagement, TextView tvManagement, ImageView ivNews, TextView tvNews, ImageView ivPersonal, TextView tvPersonal) {
        // The reset runs first so that only one tab shows as selected at a time.
        recovery(ivHome, tvHome, ivManagement, tvManagement, ivNews, tvNews, ivPersonal, tvPersonal);
        if (id == 1) {
            showonclick(ivHome, tvHome, R.drawable.nav_home_selected);
        } else if (id == 2) {
            showonclick(ivManagement, tvManagement, R.drawable.nav_home_pt_job_selected);
        } else if (id == 3) {
            showonclick(ivNews, tvNews, R.drawable.nav_home_message_selected);
        } else if (id == 4) {
            showonclick(ivPersonal, tvPersonal, R.drawable.nav_home_personal_center_selected);
        }
    }

    /**
     * Normal state: the unselected icon and grey text for all four tabs.
     */
    public void recovery(ImageView ivHome, TextView tvHome, ImageView ivManagement, TextView tvManagement, ImageView ivNews, TextView tvNews, ImageView ivPersonal, TextView tvPersonal) {
        ivHome.setImageResource(R.drawable.nav_home_normal);
        tvHome.setTextColor(Color.parseColor("#777777"));
        ivManagement.setImageResource(R.drawable.nav_home_pt_job_normal);
        tvManagement.setTextColor(Color.parseColor("#777777"));
        ivNews.setImageResource(R.drawable.nav_home_message_normal);
        tvNews.setTextColor(Color.parseColor("#777777"));
        ivPersonal.setImageResource(R.drawable.nav_home_personal_center_normal);
        tvPersonal.setTextColor(Color.parseColor("#777777"));
    }
    /**
     * An alternative reset with a different icon set and lighter grey text; onclick does not use
     * it.
     */
    public void recovery1(ImageView ivHome, TextView tvHome, ImageView ivManagement, TextView tvManagement, ImageView ivNews, TextView tvNews, ImageView ivPersonal, TextView tvPersonal) {
        ivHome.setImageResource(R.drawable.s_shouye_f1);
        tvHome.setTextColor(Color.parseColor("#dddddd"));
        ivManagement.setImageResource(R.drawable.s_guanli_f1);
        tvManagement.setTextColor(Color.parseColor("#dddddd"));
        ivNews.setImageResource(R.drawable.s_xiaoxi_f1);
        tvNews.setTextColor(Color.parseColor("#dddddd"));
        ivPersonal.setImageResource(R.drawable.s_geren_f1);
        tvPersonal.setTextColor(Color.parseColor("#dddddd"));
    }

    public void showonclick(ImageView iv, TextView tv, @DrawableRes int re) {
        iv.setImageResource(re);
        tv.setTextColor(Color.parseColor("#ff473d"));
    }

    /**
     * Remote-image variant. A null url returns early and leaves both views unchanged; otherwise
     * Glide loads the image into the view asynchronously while the text turns red at once.
     */
    public void showonclick(ImageView iv, TextView tv, String url) {
        if (url == null)
            return;
        Glide.with(context).load(url).into(iv);
        tv.setTextColor(Color.parseColor("#ff473d"));
    }


    /**
     * The context parameter shadows the field, so both callbacks use the one passed in here.
     */
    public void getMeta(Context context) {
        new Http2request(context)
                .getMeta(new Http2Interface() {
                    @Override
                    public void error(Context errorContext, int statu, String err) {
                        // fall back to the bundled metadata
                        MetaDataManager.setInstance(ReadRawData.initMetaData(context, "meta.json"));
                    }

                    @Override
                    public void ok(String s) {
                        // Stores the current app version code under "Code" alongside the cached
                        // metadata.
                        MySharedPreferences.WritInt("Code", "Code",
                                AppUtils.getAppVersionCode(context));
                        // The raw response string is cached before it is handed to
                        // MetaDataManager.
                        MySharedPreferences.Writ("MetaBean", "MetaBean", s);
                        MetaDataManager.setInstance(s);
                    }
                });
    }
    /**
     * Needs cityApi to be set, which the factory does before returning the instance. Only onNext
     * is handled here; a failed status falls back to the bundled city list.
     */
    public void getCities() {
        cityApi.getCity(new CityRequest())
                .execute(new HttpBaseListener<ArrayList<CityWithExtraBean>>() {
                    @Override
                    public void onNext(HttpResult<ArrayList<CityWithExtraBean>> value) {

                        // On success the list is stored twice: as JSON in preferences, using
                        // CitiyManager.file_name as both the file and the key, and in memory
                        // through CitiyManager.
                        if (value.getStatus().isSuccess()) {
                            List questionResponse = (List) value.getModel().getValue();
                            // The preference write and the manager update run inside an Observable
                            // subscribed on the io scheduler, which moves that work off the thread
                            // that delivered onNext.
                            Observable.create(emitter -> {
                                MySharedPreferences.Writ(CitiyManager.file_name, CitiyManager.file_name, new Gson().toJson(questionResponse, new TypeToken<List<CitiyManager>>() {
                                }.getType()));
                                CitiyManager.setCitiesBean((ArrayList) value.getModel().getValue());
                                emitter.onComplete();
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe();
                        } else {
                            // fall back to the bundled city list
                            Observable.create(emitter -> {
                                // Reading the bundled data uses the context kept from the
                                // constructor, not a parameter.
                                CitiyManager.setInstance(ReadCityData.initCityJson(context));
                                emitter.onComplete();
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe();
                        }
                    }
                });
    }


}
