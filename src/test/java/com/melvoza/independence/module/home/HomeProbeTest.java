package com.melvoza.independence.module.home;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;

public class HomeProbeTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = AppFlow.startApp();
        try {
            waitUntil(() -> texts(main).contains("餐厅服务员（周末）"));
        } catch (AssertionError e) {
            System.out.println("TIMEOUT");
        }
        System.out.println("TEXTS " + texts(main));
        System.out.println("REQ " + server.requests());
    }
}
