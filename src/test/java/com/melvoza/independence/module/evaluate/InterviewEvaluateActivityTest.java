/*
 * Posts a review with scores 6, 2, 3 and 4 for a finished tutoring sign-up, then opens that job's
 * employer and waits for its review count. It then opens the reviews screen and checks the review
 * text, the count, a score value and the line naming the job done.
 */
package com.melvoza.independence.module.evaluate;

import com.melvoza.independence.R;
import com.melvoza.independence.module.company.CompanyDetailsActivity;
import com.melvoza.independence.module.company.CompanyDetailsActivityTest;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.message.NewsTestBase;
import com.melvoza.independence.module.work.JobSteps;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The employer's "评价" opens its reviews with their averages. */
public class InterviewEvaluateActivityTest extends NewsTestBase {

    @Test
    public void showsTheEmployersReviews() {
        MainActivity main = startMainLoggedIn();
        int signUp = finishedSignUp();
        post("/api/c/sign-up/evaluate/insert", "{\"sign_up_id\":" + signUp
                + ",\"star\":6,\"env\":2,\"eff\":3,\"desp\":4,\"content\":\"老师很耐心\"}");

        CompanyDetailsActivity company = CompanyDetailsActivityTest.openCompanyOfTutorJob(main);
        // The count appears only once the employer's reply has arrived, so the test waits for it
        // before tapping.
        waitUntil(() -> texts(company).contains("评价(1)"));
        AppFlow.tap(company, R.id.tv_evaluate);
        InterviewEvaluateActivity reviews = JobSteps.next(company, InterviewEvaluateActivity.class).get();
        waitUntil(() -> texts(reviews).contains("评价：老师很耐心"));
        // On failure, the message lists all texts on the reviews screen.
        assertTrue(texts(reviews).toString(), texts(reviews).contains("评价(1)"));
        assertTrue(texts(reviews).toString(), texts(reviews).contains("3.0"));
        assertTrue(texts(reviews).contains("已做过：【家教】初中数学家教"));
    }
}
