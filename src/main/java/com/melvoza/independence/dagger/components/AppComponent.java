/*
 * Declares the singleton application component built from AppModule; it exposes the global Context
 * and injects the Application subclass.
 */
package com.melvoza.independence.dagger.components;

import android.content.Context;

import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.dagger.modules.AppModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 一定要加单例注解
 */

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    /**
     * 提供全局 Context
     */
    Context getContext();

    void inject(ApplicationI baseApp);
}
