/*
 * Builds the application's object graph from an AppModule. Builder.build requires the module, and
 * the constructor then wires three providers in initialize. After that the component hands out the
 * Context and fills ApplicationI's injected members. The Context provider is wrapped once in
 * DoubleCheck, and both the preferences factory and the members injector are built on top of it,
 * so they share that one Context.
 */
package com.melvoza.independence.dagger.components;

import android.content.Context;

import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.ApplicationI_MembersInjector;
import com.melvoza.independence.base.SharePreferenceManager;
import com.melvoza.independence.base.SharePreferenceManager_Factory;
import com.melvoza.independence.dagger.modules.AppModule;
import com.melvoza.independence.dagger.modules.AppModule_ProvideContextFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AppComponent. The Context provider is scoped (@Singleton), so every get() returns the
 * same instance.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<SharePreferenceManager> sharePreferenceManagerProvider;

  private MembersInjector<ApplicationI> applicationIMembersInjector;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The DoubleCheck wrapping has to happen before the two providers below are built from this
    // field; that is what makes the @Singleton scope hold for them too.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    // This provider is not wrapped in DoubleCheck, so its result is not cached by this component.
    this.sharePreferenceManagerProvider = SharePreferenceManager_Factory.create(provideContextProvider);
    this.applicationIMembersInjector = ApplicationI_MembersInjector.create(sharePreferenceManagerProvider);
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public void inject(ApplicationI baseApp) {
    // Sets ApplicationI's injected fields. Call it before the application reads them.
    applicationIMembersInjector.injectMembers(baseApp);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        // Stops here instead of building a component whose Context provider would have no module
        // to ask.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected at once, so build()'s check only catches a module that was never set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
