package com.melvoza.independence.module.message;

import android.view.View;
import android.widget.TextView;

import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The messages tab shows what is unread per kind and raises the tab badge; reading the
 * list clears both.
 */
public class NewsFragmentTest extends NewsTestBase {

    @Test
    public void unreadSystemMessageRaisesBadgeAndReadingClearsIt() {
        MainActivity main = startMain();
        showNewsTab(main);
        // logged out, a row opens the log-in first
        main.findViewById(R.id.rl_news_system).performClick();
        logIn(main);
        // read what the seed already holds, so only the new message is unread
        post("/api/c/messagelogs", "{\"page\":0,\"types\":[1,2],\"message_id\":-1,\"direction\":\"up\"}");
        server.addMessage("{\"type\":1,\"view\":0,\"content\":{\"alert\":\"平台公告\",\"text\":\"五一假期结算顺延\",\"url\":\"\",\"job_id\":0}}");

        mainController.pause().resume();
        TextView badge = (TextView) main.findViewById(R.id.tv_news_system_unread);
        // the badge may still show the two seeded messages until the count asked on resume comes back
        waitUntil(() -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE
                && main.tv_unresd.getVisibility() == View.VISIBLE);
        assertEquals("平台公告", ((TextView) main.findViewById(R.id.tv_news_system_content)).getText().toString());

        main.findViewById(R.id.rl_news_system).performClick();
        mainController.pause();
        SystemMessageActivity list = next(main, SystemMessageActivity.class);
        waitUntil(() -> texts(list).toString().contains("五一假期结算顺延"));
        list.finish();
        mainController.resume();
        waitUntil(() -> badge.getVisibility() == View.GONE && main.tv_unresd.getVisibility() == View.GONE);
    }
}
