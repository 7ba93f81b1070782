/*
 * The launcher screen. Two things start in onCreate without waiting on each other: a request for
 * the splash adverts of the current city, and a timer set for `SPLASH_TIME`. When the answer
 * arrives, the first advert that has a non-empty first photo is loaded into the splash image. When
 * the timer fires, `goMain` passes the incoming `path` extra on to the main route and finishes.
 * The advert answer never delays the hand-on, and an answer that arrives after the screen is
 * finishing is ignored.
 */
package com.melvoza.independence.module.start;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.melvoza.independence.R;
import com.melvoza.independence.module.home.BannerApi;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.GetAddressInfo;
import com.teldezo.common.http.HttpBaseListener;
import com.teldezo.common.retrofit_rx.http.HttpResult;
import com.teldezo.dlrbase.base.BaseActivity;
import com.teldezo.dlrbase.bean.AdvertsBean;

/**
 * The launcher (dlrc://start): shows the splash, asks for the city's splash adverts and shows the
 * first one's picture, then hands on to the main screen with the `path` it was opened with (a push or a deep
 * link), which the main screen routes once its home tab is up.
 */
public class StartActivity extends BaseActivity {
    /**
     * The same key is read from this screen's intent and written to the main route, so the value
     * passes through unchanged.
     */
    public static final String PATH = "path";
    private static final long SPLASH_TIME = 2000;

    private final Handler handler = new Handler();
    private final FileUploadTool fileUploadTool = new FileUploadTool();
    private ImageView ivAdvert;
    private boolean handedOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ivAdvert = (ImageView) findViewById(R.id.iv_splash_advert);
        new BannerApi(this).postSplashAdverts(GetAddressInfo.getCityId()).execute(new HttpBaseListener<SplashAdvertsModel>() {
            @Override
            public void onNext(HttpResult<SplashAdvertsModel> result) {
                SplashAdvertsModel model = result.getModel() == null ? null : result.getModel().getValue();
                // Nothing is shown when the request failed, the body is missing, or the screen is
                // already closing after the hand-on.
                if (result.isError() || model == null || model.adverts == null || isFinishing()) {
                    return;
                }
                for (AdvertsBean advert : model.adverts) {
                    // Adverts without a usable first photo are skipped; only the first suitable
                    // one is loaded, and the method returns right after.
                    if (advert.photo != null && !advert.photo.isEmpty() && !TextUtils.isEmpty(advert.photo.get(0))) {
                        Glide.with(StartActivity.this).load(fileUploadTool.getFileURL(advert.photo.get(0), 0, 0)).into(ivAdvert);
                        return;
                    }
                }
            }
        });
        // The hand-on is timed from onCreate alone, whatever the advert request does.
        handler.postDelayed(this::goMain, SPLASH_TIME);
    }

    private void goMain() {
        // handedOn makes sure the main screen is started at most once.
        if (handedOn || isFinishing()) {
            return;
        }
        handedOn = true;
        Router.build(RouterUtils.ROUTER_MAIN).with(PATH, getIntent().getStringExtra(PATH)).go(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending goMain, so leaving the splash early does not start the main screen
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
