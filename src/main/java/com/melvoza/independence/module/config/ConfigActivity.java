/*
 * Lets a tester choose which server the app talks to and keeps that choice across launches.
 * initBaseUrl copies the stored base URL and related values from PreferencesUtils into the static
 * CommonServer fields, and uses built-in defaults when nothing is stored. isDebug, isProd and
 * isStaging compare CommonServer.BASE_URL with fixed URLs, loading it first if it is empty. On
 * screen, the switch buttons and the confirm button call one of the updateSettings overloads,
 * which write CommonServer, the preferences and AppSession and set isUpdate. Backing out after any
 * change ends the process, so only the persisted values outlive the session.
 */
package com.melvoza.independence.module.config;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldezo.common.retrofit_rx.utils.AppSession;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.common.CommonServer;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.melvoza.independence.router.RouterUtils;
import com.melvoza.independence.util.JPushUtils;
import com.melvoza.independence.util.PreferencesUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.readystatesoftware.chuck.Chuck;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ConfigActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These constants are preference keys. TAG is the key under which the base URL is
     * stored.
     */
    public static final String GROWINGIO_PROJECT_ID = "growingio_project_id";
    public static final String GROWINGIO_SCHEME_URL = "growingio_scheme_url";
    public static final String TAG = "url";
    public static final String FILE_URL = "file_url";
    public static final String IMAGE_URL = "image_url";
    public static final String POINT_URL = "point_url";
    ResumeBean resumeuserInfo;

    private Button btnConfirm;
    private EditText etServer;
    private TextView tvCurrentServer;
    private Button btnSwitchTest;
    private Button btnSwitchRelease;
    private Button btnViewNetworkInfo;
    private Button btnSwitchStaging;
    /**
     * Set by either updateSettings overload and read in onBackPressed to decide whether to end the
     * process; nothing here resets it to false.
     */
    private boolean isUpdate = false;

    /**
     * 初始化服务器连接配置信息
     */
    public static void initBaseUrl() {
        // Base URL, project id and scheme fall back to defaults when the stored string is empty,
        // so CommonServer.BASE_URL is never left empty by this method; the other three URLs only
        // pass a default to getString and have no empty check.
        String url = PreferencesUtils.getString(TAG, "");
        String growingIoProjectId = PreferencesUtils.getString(GROWINGIO_PROJECT_ID, "");
        String growingIoSchemeUrl = PreferencesUtils.getString(GROWINGIO_SCHEME_URL, "");
        CommonServer.BASE_URL = TextUtils.isEmpty(url) ? "https://uni.service.example" : url;
        CommonServer.GROWINGIO_PROJECT_ID = TextUtils.isEmpty(growingIoProjectId) ? "YOUR_GROWINGIO_PROJECT_ID" : growingIoProjectId;
        CommonServer.GROWINGIO_SCHEME = TextUtils.isEmpty(growingIoSchemeUrl) ? "growing.YOUR_GROWINGIO_SCHEME_ID" : growingIoSchemeUrl;
        CommonServer.FILE_URL = PreferencesUtils.getString(FILE_URL, "http://img.cdn-host.example/");
        CommonServer.IMAGE_URL = PreferencesUtils.getString(IMAGE_URL, "https://img.example/");
        CommonServer.POINT_URL = PreferencesUtils.getString(POINT_URL, "https://userbehaviors.example");
    }

    public static boolean isDebug() {
        // Loads from preferences only when BASE_URL is null or empty; because initBaseUrl defaults
        // to the release URL, nothing stored means isProd is true and isDebug and isStaging are
        // false.
        if (TextUtils.isEmpty(CommonServer.BASE_URL)) {
            initBaseUrl();
        }
        return CommonServer.BASE_URL.equals("http://test.service.example");
    }

    public static boolean isProd() {
        if (TextUtils.isEmpty(CommonServer.BASE_URL)) {
            initBaseUrl();
        }
        return CommonServer.BASE_URL.equals("https://uni.service.example");
    }

    public static boolean isStaging() {
        if (TextUtils.isEmpty(CommonServer.BASE_URL)) {
            initBaseUrl();
        }
        return CommonServer.BASE_URL.equals("https://staging.service.example");
    }

    public static String getApplyWorkSuccessUrl() {
        // Checks test, then staging, and falls back to the release page, so a custom URL entered
        // through the confirm button matches neither check and gets the release page.
        if (isDebug()) {
            return "http://cs-m.service.example/react/andpid_ok";
        } else if (isStaging()) {
            return "https://stagingm.service.example/react/andpid_ok";
        } else {
            return "https://m.service.example/react/andpid_ok";
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        resumeuserInfo = ResumeBean.getResume(ConfigActivity.this);
        etServer = findViewById(R.id.et_server);
        tvCurrentServer = findViewById(R.id.tv_current_server);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        btnSwitchRelease = findViewById(R.id.btn_switch_release);
        btnSwitchRelease.setOnClickListener(this);
        btnSwitchTest = findViewById(R.id.btn_switch_test);
        btnSwitchTest.setOnClickListener(this);
        btnSwitchStaging = findViewById(R.id.btn_switch_staging);
        btnSwitchStaging.setOnClickListener(this);
        btnViewNetworkInfo = findViewById(R.id.btn_view_network_info);
        btnViewNetworkInfo.setOnClickListener(this);
        btnViewNetworkInfo.setVisibility(View.GONE);
        showCurrentServer();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                String server = etServer.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // Uses the default locale and time zone, so the matching string changes at local
                // midnight.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String format = sdf.format(calendar.getTime());
                if (format.equals(server)) {
                    LogUtil.init("", true);
                } else if (server.startsWith("http")) {
                    updateSettings(server);
                } else if (server.startsWith("dlrc://")) {
                    RouterUtils.go(this, server);
                }
                break;
            case R.id.btn_switch_release:
                // Release adds the "prod" push tag and drops "test"; test and staging below both
                // add "test" and drop "prod", so the tags tell release apart from every other
                // server.
                updateSettings(2);
                JPushUtils.addJPushTag(ConfigActivity.this,"prod");
                JPushUtils.deleteJPushTag(ConfigActivity.this,"test");
                break;
            case R.id.btn_switch_test:
                updateSettings(0);
                JPushUtils.addJPushTag(ConfigActivity.this,"test");
                JPushUtils.deleteJPushTag(ConfigActivity.this,"prod");

                break;
            case R.id.btn_switch_staging:
                updateSettings(1);
                JPushUtils.addJPushTag(ConfigActivity.this,"test");
                JPushUtils.deleteJPushTag(ConfigActivity.this,"prod");
                break;
            case R.id.btn_view_network_info:
                startActivity(Chuck.getLaunchIntent(this));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示当前连接的服务器信息
     */
    private void showCurrentServer() {
        tvCurrentServer.setText(String.format(Locale.getDefault(), "当前服务器：%s", CommonServer.BASE_URL));
    }

    /**
     * 切换当前Server连接地址
     */
    private void updateSettings(int serverType) {
        // A serverType other than 0, 1 or 2 changes no CommonServer field, but it still marks an
        // update and saves the current values again.
        isUpdate = true;
        switch (serverType) {
            case 0://测试服务器address
                CommonServer.BASE_URL = "http://test.service.example";
                CommonServer.GROWINGIO_PROJECT_ID = "YOUR_GROWINGIO_PROJECT_ID";
                CommonServer.GROWINGIO_SCHEME = "growing.YOUR_GROWINGIO_SCHEME_ID";
                break;
            case 1://预发布默认 address
                CommonServer.BASE_URL = "https://staging.service.example";
                CommonServer.GROWINGIO_PROJECT_ID = "YOUR_GROWINGIO_PROJECT_ID";
                CommonServer.GROWINGIO_SCHEME = "growing.YOUR_GROWINGIO_SCHEME_ID";
                break;

            case 2://发布服务器address
                CommonServer.BASE_URL = "https://uni.service.example";
                CommonServer.GROWINGIO_PROJECT_ID = "YOUR_GROWINGIO_PROJECT_ID";
                CommonServer.GROWINGIO_SCHEME = "growing.YOUR_GROWINGIO_SCHEME_ID";
                break;
        }
        // Saving all three keys lets a later initBaseUrl read this choice back after a restart;
        // AppSession gets the same base URL directly.
        PreferencesUtils.putString(GROWINGIO_PROJECT_ID, CommonServer.GROWINGIO_PROJECT_ID);
        PreferencesUtils.putString(GROWINGIO_SCHEME_URL, CommonServer.GROWINGIO_SCHEME);
        PreferencesUtils.putString(TAG, CommonServer.BASE_URL);
        AppSession.getInstance().setBaseUrl(CommonServer.BASE_URL);
        showCurrentServer();
    }

    /**
     * 自定义切换当前Server连接地址
     */
    private void updateSettings(String url) {
        isUpdate = true;
        // Only the release URL keeps the stored project id and scheme, and any other URL
        // overwrites them. Unlike the int overload, this one leaves the in-memory CommonServer
        // project id and scheme unchanged, so they take the stored values only when initBaseUrl
        // runs again; push tags are not changed either.
        if (!"https://uni.service.example".equals(url)) {
            PreferencesUtils.putString(GROWINGIO_SCHEME_URL, "growing.YOUR_GROWINGIO_SCHEME_ID");
            PreferencesUtils.putString(GROWINGIO_PROJECT_ID, "YOUR_GROWINGIO_PROJECT_ID");
        }
        CommonServer.BASE_URL = url;
        PreferencesUtils.putString(TAG, url);
        AppSession.getInstance().setBaseUrl(url);
        showCurrentServer();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity finishes. After a server change the process is then
        // killed, so static values set during this run are dropped and only the saved preferences
        // remain.
        super.onBackPressed();
        if (isUpdate) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
