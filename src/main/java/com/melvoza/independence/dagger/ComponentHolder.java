/*
 * Keeps process-wide static references to the application Dagger component and the
 * shared-preference manager, so any class can fetch them without passing them around. Nothing here
 * sets them: each getter returns null until its setter has run, so setup code must call the
 * setters before any reader uses them.
 */
package com.melvoza.independence.dagger;

import com.melvoza.independence.base.SharePreferenceManager;
import com.melvoza.independence.dagger.components.ActivityComponent;
import com.melvoza.independence.dagger.components.AppComponent;

/**
 * dagger组件持有者
 */

public class ComponentHolder {
    private static AppComponent sAppComponent;
    private static ActivityComponent sActivityComponent;
    private static SharePreferenceManager sharedManager;

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    public static void setAppComponent(AppComponent appComponent) {
        sAppComponent = appComponent;
    }


    public static SharePreferenceManager getSharedManager() {
        return sharedManager;
    }

    public static void setSharedManager(SharePreferenceManager sharedManager) {
        ComponentHolder.sharedManager = sharedManager;
    }
}
