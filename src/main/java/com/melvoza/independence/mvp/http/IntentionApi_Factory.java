/*
 * Builds an IntentionApi from the Activity supplied by a provider, then runs member injection on
 * the new instance before returning it. Each get call creates a fresh IntentionApi, and create is
 * the static entry point that wires the injector and provider together.
 */
package com.melvoza.independence.mvp.http;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IntentionApi_Factory implements Factory<IntentionApi> {
  private final MembersInjector<IntentionApi> intentionApiMembersInjector;
  private final Provider<Activity> activityProvider;

  public IntentionApi_Factory(
      MembersInjector<IntentionApi> intentionApiMembersInjector, Provider<Activity> activityProvider) {
    this.intentionApiMembersInjector = intentionApiMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public IntentionApi get() {
    // Constructor injection happens first, then field injection through the members injector on
    // that same object.
    return MembersInjectors.injectMembers(
        intentionApiMembersInjector, new IntentionApi(activityProvider.get()));
  }

  public static Factory<IntentionApi> create(
      MembersInjector<IntentionApi> intentionApiMembersInjector,
      Provider<Activity> activityProvider) {
    return new IntentionApi_Factory(intentionApiMembersInjector, activityProvider);
  }

}
