package com.melvoza.independence.ui.activity;

import android.content.Intent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.management.WorkStepsAccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class AttendanceExploreTest extends AppTestBase {
    @Test
    public void explore() {
        int id = WorkStepsAccess.signUp(server, 4, 103);
        WorkStepsAccess.becomeMvp(server);
        System.out.println("SU " + server.signUps("13800000001"));
        System.out.println("L1 " + com.melvoza.independence.module.management.WorkStepsAccess.post(server, "/api/c/mvp/sign-up/jobs", "{\"page\":1,\"sign_up_statuses\":[3,4,17,8]}"));
        System.out.println("NOW " + System.currentTimeMillis() + " " + new java.util.Date());
        MainActivity main = WorkStepsAccess.myJobsTab(server);
        waitUntil(() -> server.requests().contains("GET /api/c/mvp/resume 200"));
        View root = WorkStepsAccess.workFragment(main).getView();
        AppFlow.tap(root.findViewById(R.id.t2));
        System.out.println("META " + com.alibaba.fastjson.JSON.toJSONString(com.melvoza.independence.module.metadata.MetaDataManager.getInstance(main).getJob_mvp_categories()));
        System.out.println("SC " + ReflectionHelpers.getField(WorkStepsAccess.workFragment(main), "signCount") + " vis " + root.findViewById(R.id.siginInBtn).getVisibility() + " REQ " + server.requests());
        AppFlow.tap(root.findViewById(R.id.siginInBtn));
        Intent intent = WorkStepsAccess.started(main, AttendanceActivity.class);
        AttendanceActivity att = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        waitUntil(() -> server.requests().contains("POST /api/c/mvp/punch-card/date-list 200"));
        Object imp = ReflectionHelpers.getField(att, "signMvpImp");
        AMapLocationListener l = ReflectionHelpers.getField(imp, "mLocationListener");
        AMapLocation loc = new AMapLocation("gps");
        loc.setErrorCode(0);
        loc.setLatitude(31.2304);
        loc.setLongitude(121.4737);
        loc.setAddress("上海市黄浦区人民广场");
        loc.setCity("上海市");
        loc.setDistrict("黄浦区");
        l.onLocationChanged(loc);
        System.out.println("TEXTS " + texts(att));
        AppFlow.tap((View) att.findViewById(R.id.dakaview).getParent());
        waitUntil(() -> server.records("punches").contains("punch_type"));
        System.out.println("TEXTS " + texts(att));
        System.out.println("P " + server.records("punches"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        AppFlow.tap(att.findViewById(R.id.switchView));
        AppFlow.tap((View) att.findViewById(R.id.dakaview).getParent());
        waitUntil(() -> server.records("punches").contains("\"punch_type\":2"));
        System.out.println("TEXTS " + texts(att));
        android.support.v7.widget.RecyclerView rv = att.findViewById(R.id.recyclerView);
        System.out.println("RV children " + rv.getChildCount());
        AppFlow.tap(rv.getChildAt(0).findViewById(R.id.button));
        waitUntil(() -> server.requests().contains("POST /api/c/mvp/punch-card/list 200"));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        System.out.println("TEXTS " + texts(att));
        System.out.println("REQ " + server.requests());
    }
}
