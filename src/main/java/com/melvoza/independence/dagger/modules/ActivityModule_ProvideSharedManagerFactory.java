/*
 * Dagger factory that supplies the SharePreferenceManager from an ActivityModule, calling the
 * module's provider again on every get() call.
 */
package com.melvoza.independence.dagger.modules;

import com.melvoza.independence.base.SharePreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideSharedManagerFactory implements Factory<SharePreferenceManager> {

    private final ActivityModule module;

    public ActivityModule_ProvideSharedManagerFactory(ActivityModule module){
        this.module = module;
    }

    @Override
    public SharePreferenceManager get() {
        // If provideSharedManager returns null, Preconditions throws a NullPointerException with
        // this message instead of handing null on.
        return Preconditions.checkNotNull(module.provideSharedManager () , "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharePreferenceManager> create(ActivityModule module) {

        return new ActivityModule_ProvideSharedManagerFactory(module);
    }
}
