/*
 * Lets Dagger obtain the Context from an AppModule. DaggerAppComponent wraps create()'s result in
 * DoubleCheck, so the module is asked only once there.
 */
package com.melvoza.independence.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that supplies the Context by calling AppModule.provideContext on each get().
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {

    private final AppModule module;

    public AppModule_ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // An AppModule built with a null Context makes every get() throw here.
        return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new AppModule_ProvideContextFactory(module);
    }
}
