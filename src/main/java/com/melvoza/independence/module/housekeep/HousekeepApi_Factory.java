/*
 * Creates HousekeepApi instances for Dagger. Each get() call builds a new HousekeepApi from the
 * activity the provider returns, then passes it through the members injector before returning it.
 * create only wraps the two arguments in a new factory.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HousekeepApi_Factory implements Factory<HousekeepApi> {
  private final MembersInjector<HousekeepApi> housekeepApiMembersInjector;

  private final Provider<Activity> activityProvider;

  public HousekeepApi_Factory(
      MembersInjector<HousekeepApi> housekeepApiMembersInjector,
      Provider<Activity> activityProvider) {
    this.housekeepApiMembersInjector = housekeepApiMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public HousekeepApi get() {
    // Constructor injection happens first and member injection second, so injected members are not
    // yet set while the HousekeepApi constructor runs.
    return MembersInjectors.injectMembers(
        housekeepApiMembersInjector, new HousekeepApi(activityProvider.get()));
  }

  public static Factory<HousekeepApi> create(
      MembersInjector<HousekeepApi> housekeepApiMembersInjector,
      Provider<Activity> activityProvider) {
    return new HousekeepApi_Factory(housekeepApiMembersInjector, activityProvider);
  }
}
