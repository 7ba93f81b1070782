package com.melvoza.independence.module.config;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.setting.SettingActivity;
import com.teldezo.common.retrofit_rx.utils.AppSession;
import com.teldezo.dlrbase.common.CommonServer;

import org.junit.Test;
import org.robolectric.Shadows;

import standin.backend.StandInServer;

import static com.melvoza.independence.module.main.AppFlow.tap;
import static com.melvoza.independence.module.main.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Switch the server (five taps on the version in settings); kept for the next start. */
public class ConfigActivityTest extends AppTestBase {

    @Test
    public void typedServerIsKeptForTheNextStart() throws Exception {
        MainActivity main = AppFlow.startApp();
        tap(main, R.id.tab_my_center);
        tap(main, R.id.edit_bt_id);
        SettingActivity setting = (SettingActivity) AppFlow.next(main);
        // Exactly five taps on the version line open the config screen.
        for (int i = 0; i < 5; i++) {
            tap(setting, R.id.tv_version);
        }
        ConfigActivity config = (ConfigActivity) AppFlow.next(setting);
        assertTrue(texts(config).contains("当前服务器：" + server.baseUrl()));

        // Port 0 lets the system choose a free port, which baseUrl then reports.
        StandInServer other = StandInServer.start(0);
        try {
            type(config.getWindow().getDecorView(), R.id.et_server, other.baseUrl());
            tap(config, R.id.btn_confirm);
            assertTrue(texts(config).contains("当前服务器：" + other.baseUrl()));

            // a typed dlrc:// route is opened
            type(config.getWindow().getDecorView(), R.id.et_server, "dlrc://login");
            tap(config, R.id.btn_confirm);
            assertEquals(LoginActivity.class.getName(),
                    Shadows.shadowOf(config).getNextStartedActivity().getComponent().getClassName());

            // the next start (the application reads the kept server) talks to the other server
            CommonServer.BASE_URL = "";
            ConfigActivity.initBaseUrl();
            // The session gets the reloaded address as well, as the application would at start.
            AppSession.getInstance().setBaseUrl(CommonServer.BASE_URL);
            AppFlow.startApp();
            // Waiting for the cities request means the app has started talking to the other server
            // before the metadata request is checked.
            waitUntil(() -> other.requests().contains("POST /api/common/cities 200"));
            assertTrue(other.requests().contains("GET /api/common/meta 200"));
        } finally {
            other.stop();
        }
    }
}
