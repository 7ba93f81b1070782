package com.melvoza.independence.module.checkin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.management.WorkSteps;
import com.melvoza.independence.mvp.bean.MyMvpWorkBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older check-in screen lists the day's punches of the job it is opened for. */
public class SignMvpActivityTest extends AppTestBase {

    @Test
    public void listsTheDaysPunchesOfTheJob() {
        WorkSteps.signUp(server, 4, 103);
        WorkSteps.becomeMvp(server);
        WorkSteps.post(server, "/api/c/mvp/punch-card",
                "{\"job_id\":4,\"job_address_id\":103,\"punch_type\":1,\"address\":\"上海市浦东新区世纪大道100号\"}");
        AppFlow.logIn(server, AppFlow.startApp(), WorkSteps.PHONE);

        // Only the id, title and sign-up address id are filled in; 103 matches the address of the
        // seeded sign-up and punch.
        MyMvpWorkBean job = JSON.parseObject("{\"id\":4,\"title\":\"家庭保洁（钟点工）\","
                + "\"extra\":{\"sign_up_job_address\":{\"id\":103}}}", MyMvpWorkBean.class);
        Activity sign = AppFlow.open(new Intent(RuntimeEnvironment.getApplication(), SignMvpActivity.class).putExtra("bean", job));
        assertTrue(texts(sign).contains("家庭保洁（钟点工）"));
        ListView list = sign.findViewById(R.id.lt_view);
        // header, the punch, footer
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // With a punch listed, the empty-state text is hidden.
        assertEquals(View.GONE, sign.findViewById(R.id.tv_noneview).getVisibility());
        // Position 1 skips the header at position 0 and reads the punch row.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(texts(row).contains("上班"));
        assertTrue(texts(row).contains("上海市浦东新区世纪大道100号"));
    }
}
