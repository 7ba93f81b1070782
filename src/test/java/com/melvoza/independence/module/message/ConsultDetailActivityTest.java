/*
 * Drives the consultation thread reached from a job's detail page. Each test opens the job from
 * the home screen and taps "咨询" while logged out, which opens the log-in screen. It logs in on the
 * detail screen and taps again to start ConsultDetailActivity. The first test covers refusing an
 * empty question, sending one and showing the employer's answer after a refresh. The second holds
 * the server's answers so the job is still missing when the header is tapped.
 */
package com.melvoza.independence.module.message;

import android.widget.EditText;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.work.JobSteps;
import com.melvoza.independence.module.work.general.DetailActivity;
import com.teldezo.dlrbase.bean.msg.MsgBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking the employer about a job in its consultation thread. */
public class ConsultDetailActivityTest extends AppTestBase {

    @Test
    public void questionIsSentAndTheEmployersAnswerShows() {
        DetailActivity detail = JobSteps.openFromHome(JobSteps.main().get(), "餐厅服务员（周末）", DetailActivity.class).get();
        // The "咨询" label appears only once the detail screen has drawn its content, so the consult
        // view is not tapped too early.
        waitUntil(() -> texts(detail).contains("咨询"));
        // Logged out, this tap only opens the log-in screen, which is why the same view is tapped
        // again after logging in.
        JobSteps.click(detail.findViewById(R.id.tv_detail_consult));
        JobSteps.logIn(server, detail, JobSteps.SEEDED);
        JobSteps.click(detail.findViewById(R.id.tv_detail_consult));
        ConsultDetailActivity consult = JobSteps.next(detail, ConsultDetailActivity.class).get();
        // The thread asks for its comments when it opens; waiting for that reply keeps the first
        // load from landing on top of the steps below.
        waitForReply(server, "POST /api/c/job/comments 200");
        ListView list = consult.findViewById(R.id.listview);

        // With the input still empty, the send tap only shows the toast.
        JobSteps.click(consult.findViewById(R.id.image));
        assertEquals("请输入内容", JobSteps.lastToast());
        ((EditText) consult.findViewById(R.id.editText)).setText("周末可以只做一天吗？");
        JobSteps.click(consult.findViewById(R.id.image));
        // A sent question shows up as a row, and the input is emptied.
        waitUntil(() -> rows(list).contains("周末可以只做一天吗？"));
        assertEquals("", ((EditText) consult.findViewById(R.id.editText)).getText().toString());

        // The first adapter item after the header rows is taken as the question just sent; its id
        // is what the employer's reply is attached to.
        MsgBean question = (MsgBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        server.replyComment(question.getId(), "可以，提前一天说明即可");
        // Calls the refresh callback directly rather than pulling the list, so the thread reloads
        // and picks up the new reply.
        consult.onRefresh();
        waitUntil(() -> rows(list).contains("商家回复：可以，提前一天说明即可"));
    }

    @Test
    public void headerTappedBeforeTheJobHasLoaded() {
        DetailActivity detail = JobSteps.openFromHome(JobSteps.main().get(), "餐厅服务员（周末）", DetailActivity.class).get();
        waitUntil(() -> texts(detail).contains("咨询"));
        JobSteps.click(detail.findViewById(R.id.tv_detail_consult));
        JobSteps.logIn(server, detail, JobSteps.SEEDED);
        JobSteps.click(detail.findViewById(R.id.tv_detail_consult));
        // a slow network: the job is not in yet when the header is tapped
        server.withAnswersHeld(() -> {
            ConsultDetailActivity consult = JobSteps.next(detail, ConsultDetailActivity.class).get();
            // Clears starts queued earlier, so the null check below shows that this tap alone
            // started nothing.
            shadowOf(consult).clearNextStartedActivities();
            JobSteps.click(consult.findViewById(R.id.tv_consult_job));
            assertNull(shadowOf(consult).getNextStartedActivity());
        });
    }

    /**
     * Builds each row with a null convertView, so every row is freshly bound even if it is off
     * screen.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only MsgBean items count, which skips header rows and anything else the adapter
            // holds.
            if (list.getAdapter().getItem(i) instanceof MsgBean) {
                out.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        }
        return out;
    }
}
