/*
 * Holds the Context handed in at construction and returns it as the @Singleton Context binding of
 * the app component.
 */
package com.melvoza.independence.dagger.modules;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the application-wide Context to AppComponent.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }
}
