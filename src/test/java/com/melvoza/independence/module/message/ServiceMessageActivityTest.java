package com.melvoza.independence.module.message;

import android.widget.EditText;

import com.melvoza.independence.R;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.yunba.YuBaBean;
import com.melvoza.independence.yunba.YunBaSugarTool;
import com.orm.SugarRecord;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The customer-service chat loads the conversation, marks pushed service messages read,
 * sends what the user types and refuses an empty message.
 */
public class ServiceMessageActivityTest extends NewsTestBase {

    @Test
    public void loadSendAndMarkRead() {
        MainActivity main = startMainLoggedIn();
        server.addServiceReply(PHONE, "您好，请问有什么可以帮您？");
        // a pushed service message (type 8) waiting unread on the device
        YunBaSugarTool.saveCMsg("{\"type\":8,\"from_id\":1,\"from_type\":1,\"content\":{\"alert\":\"客服回复了你\"}}", main);

        ServiceMessageActivity chat = openFromNews(main, R.id.rl_news_service, ServiceMessageActivity.class);
        waitUntil(() -> texts(chat).contains("您好，请问有什么可以帮您？"));
        waitUntil(() -> SugarRecord.listAll(YuBaBean.class).stream().allMatch(m -> m.isRead == YuBaBean.READ));

        EditText input = (EditText) chat.findViewById(R.id.editText);
        input.setText("");
        chat.findViewById(R.id.image).performClick();
        assertFalse(server.requests().toString().contains("/api/c/message/create"));

        input.setText("工资什么时候发？");
        chat.findViewById(R.id.image).performClick();
        // sent: the input is cleared and the reloaded conversation shows the message
        waitUntil(() -> input.length() == 0 && texts(chat).contains("工资什么时候发？"));
        assertTrue(server.user(PHONE, "kefu").contains("工资什么时候发？"));
    }

    @Test
    public void aRefusedMessageDoesNotBlockTheNext() {
        MainActivity main = startMainLoggedIn();
        ServiceMessageActivity chat = openFromNews(main, R.id.rl_news_service, ServiceMessageActivity.class);
        EditText input = (EditText) chat.findViewById(R.id.editText);
        // blanks pass the app's empty check, but the server refuses them
        input.setText("  ");
        chat.findViewById(R.id.image).performClick();
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/c/message/create ")));
        settle();

        input.setText("工资什么时候发？");
        chat.findViewById(R.id.image).performClick();
        waitUntil(() -> server.user(PHONE, "kefu").contains("工资什么时候发？"));
    }
}
