/*
 * Dagger factory that builds a new SharePreferenceManager from the Context provider each time get
 * is called. create only wraps a given provider in this factory, so nothing is cached between
 * calls.
 */
package com.melvoza.independence.base;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePreferenceManager_Factory implements Factory<SharePreferenceManager> {
    private final Provider<Context> contextProvider;

    public SharePreferenceManager_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharePreferenceManager get() {
        return new SharePreferenceManager(contextProvider.get());
    }

    public static Factory<SharePreferenceManager> create(Provider<Context> contextProvider) {
        return new SharePreferenceManager_Factory(contextProvider);
    }

}
