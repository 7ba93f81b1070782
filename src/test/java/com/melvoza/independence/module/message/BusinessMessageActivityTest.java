package com.melvoza.independence.module.message;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Merchant notices; a notice waiting for a receipt is confirmed on its screen, the server
 * then holds it handled and the list, reloaded on return, shows it so; a handled notice cannot be
 * confirmed again.
 */
public class BusinessMessageActivityTest extends NewsTestBase {

    @Test
    public void confirmNotice() {
        MainActivity main = startMainLoggedIn();
        server.addNotice(PHONE, JOB_ID, "工资已结算", null);
        server.addNotice(PHONE, JOB_ID, "请于周六上午九点到岗");
        BusinessMessageActivity list = openFromNews(main, R.id.rl_news_business, BusinessMessageActivity.class);
        waitUntil(() -> texts(list).contains("请于周六上午九点到岗"));
        assertTrue(texts(list).contains("需要回执"));

        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.rv_content);
        // two notices, two rows
        assertEquals(2, recycler.getAdapter().getItemCount());
        recycler.getLayoutManager().findViewByPosition(0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        BusinessNoticeActivity notice = Robolectric.buildActivity(BusinessNoticeActivity.class, opened.intent).setup().get();
        // the job of the notice is loaded into its header
        waitUntil(() -> texts(notice).contains("初中数学家教"));
        notice.findViewById(R.id.tv_commit).performClick();
        waitUntil(notice::isFinishing);
        assertEquals(2, array(server.user(PHONE, "notices")).get(1).getAsJsonObject().get("result").getAsInt());

        shadowOf(list).receiveResult(opened.intent, shadowOf(notice).getResultCode(), null);
        waitUntil(() -> texts(list).contains("已回执"));

        recycler.getLayoutManager().findViewByPosition(0).performClick();
        opened = shadowOf(list).getNextStartedActivityForResult();
        BusinessNoticeActivity handled = Robolectric.buildActivity(BusinessNoticeActivity.class, opened.intent).setup().get();
        assertFalse(handled.findViewById(R.id.tv_commit).isClickable());
    }

    @Test
    public void laterPagesLoadInTurn() {
        MainActivity main = startMainLoggedIn();
        // 45 notices: two full pages of 20 and one of 5
        for (int i = 1; i <= 45; i++) {
            server.addNotice(PHONE, JOB_ID, "通知" + i, null);
        }
        BusinessMessageActivity list = openFromNews(main, R.id.rl_news_business, BusinessMessageActivity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.rv_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        waitUntil(() -> adapter.getData().size() > 0);
        // scrolled to the end until the list says there is no more
        waitUntil(() -> {
            recycler.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getLoadMoreViewCount() == 0;
        });
        assertEquals(45, adapter.getData().size());
    }
}
