package com.melvoza.independence.module.management;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;

public class WorkExploreTest extends AppTestBase {
    @Test
    public void explore() {
        WorkSteps.signUp(server, WorkSteps.JOB, WorkSteps.JOB_ADDRESS);
        int mvp = WorkSteps.signUp(server, WorkSteps.MVP_JOB, WorkSteps.MVP_ADDRESS);
        server.setSignUpStatus(mvp, 3);
        WorkSteps.becomeMvp(server);
        MainActivity main;
        try {
            main = WorkSteps.myJobsTab(server);
        } catch (Throwable t) {
            System.out.println("REQ " + server.requests());
            throw t;
        }
        waitUntil(() -> server.requests().toString().contains("/api/c/sign-up/jobs"));
        System.out.println("TEXTS " + texts(main));
        System.out.println("REQ " + server.requests());
    }
}
