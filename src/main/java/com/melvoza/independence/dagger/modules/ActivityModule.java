package com.melvoza.independence.dagger.modules;

import android.app.Activity;

import com.melvoza.independence.base.SharePreferenceManager;

import dagger.Module;
import dagger.Provides;

/**
 * Activity-level module of ActivityComponent: supplies the screen the component was built for
 * (screens pass themselves, fragments their host activity) and a preferences manager over it.
 */
@Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    public Activity provideActivity() {
        return mActivity;
    }

    @Provides
    public SharePreferenceManager provideSharedManager() {
        return new SharePreferenceManager(mActivity);
    }
}
