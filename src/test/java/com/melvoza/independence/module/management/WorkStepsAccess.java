package com.melvoza.independence.module.management;

import android.app.Activity;
import android.content.Intent;

import com.melvoza.independence.module.main.MainActivity;

import standin.backend.StandInServer;

public final class WorkStepsAccess {
    public static int signUp(StandInServer s, int j, int a) { return WorkSteps.signUp(s, j, a); }
    public static void becomeMvp(StandInServer s) { WorkSteps.becomeMvp(s); }
    public static MainActivity myJobsTab(StandInServer s) { return WorkSteps.myJobsTab(s); }
    public static WorkFragment workFragment(MainActivity m) { return WorkSteps.workFragment(m); }
    public static String post(StandInServer s, String p, String j) { return WorkSteps.post(s, p, j); }
    public static Intent started(Activity a, Class<?> c) { return WorkSteps.started(a, c); }
}
