/*
 * Screen shown after a sign-up. It reads the job title, detail, URL and an optional region id from
 * the launching intent, then wires three click targets. The contact request is built the same way
 * in two places: in onCreate, after contactDataListener is set up, and again each time the call
 * row is tapped, just before popwindow. Sharing builds a UMWeb page whose address depends on
 * CommonServer.BASE_URL, with the intent's title and detail as its text.
 */
package com.melvoza.independence.module.work.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldezo.dlrbase.common.CommonServer;
import com.melvoza.independence.R;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.mode.request.housekeep.HousekeepContactReq;
import com.melvoza.independence.util.GetAddressInfo;
import com.melvoza.independence.util.ShareUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SignUpSuccessActivity extends TitleBackActivity implements TitleBackActivity.TopViewCallBack, View.OnClickListener {
    private String mTitle;
    private String mShareUrl;
    private String mDetail;
    private Integer regionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_success);
        setPage(1300);
        Intent intent  = getIntent();
        mShareUrl = intent.getStringExtra("jobUrl");
        mTitle = intent.getStringExtra("title");
        mDetail = intent.getStringExtra("detail");
        // A missing extra yields -1, which the region checks below treat as "no region".
        // Autoboxing means regionId holds a value from this point on.
        regionId = intent.getIntExtra("regionId",-1);
        findViewById(R.id.rl_call_housekeeper).setOnClickListener(this);
        findViewById(R.id.btn_share_housekeeper).setOnClickListener(this);
        findViewById(R.id.edit_bt_id).setOnClickListener(this);
        init(true);
        setEditTitle("完成", R.color.red_text);
        contactDataListener();
        // The city always comes from GetAddressInfo; the region is added only when the intent
        // supplied one.
        HousekeepContactReq param = new HousekeepContactReq();
        param.setCityId(GetAddressInfo.getCityshi(this));
        if (regionId != null && regionId != -1) {
            param.setRegionId(regionId);
        }
        requestContactList(param);
    }

    /**
     * The title-bar back callback does nothing on this screen, so the 完成 action and edit_bt_id are
     * the ways it closes through its own controls.
     */
    @Override
    public void onBack() {
    }

    @Override
    public void onEdit() {
        // Records point 58 before closing, while the edit_bt_id click below closes without
        // recording a point.
        setPoint(58);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.btn_share_housekeeper) {
            setPoint(60);
            share();

        } else if (i == R.id.edit_bt_id) {
            finish();

        } else if (i == R.id.rl_call_housekeeper) {
            setPoint(59);
            // Repeats the onCreate request so the list is asked for again before popwindow is
            // shown.
            HousekeepContactReq param = new HousekeepContactReq();
            param.setCityId(GetAddressInfo.getCityshi(this));
            if (regionId != null && regionId != -1) {
                param.setRegionId(regionId);
            }
            requestContactList(param);
            popwindow();

        }
    }

    private void share() {
        String url = null;
        // A BASE_URL that contains "test" selects the cs-m host. A null BASE_URL, or one without
        // that word, selects the other host.
        if (CommonServer.BASE_URL != null && CommonServer.BASE_URL.contains("test")) {
            url = "http://cs-m.app.example/react/mvpintroduction";
        } else {
            url = "https://m.app.example/react/mvpintroduction";
        }
        UMWeb umWeb = new UMWeb(url);
        // Title and description come straight from the intent extras and are null if the launcher
        // did not pass them.
        umWeb.setTitle(mTitle);
        umWeb.setDescription(mDetail);
        umWeb.setThumb(new UMImage(this, R.drawable.share_logo));
        ShareUtil.openBoardAndShare(this, umWeb);
    }
}
