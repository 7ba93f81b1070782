/*
 * Creates HousekeepListApi instances for the injection graph. Each get() builds a new object from
 * the activity provider and then runs the members injector on it, so field injection happens after
 * construction.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HousekeepListApi_Factory implements Factory<HousekeepListApi> {
  /**
   * Injects any fields annotated on HousekeepListApi or its superclasses once the constructor has
   * returned.
   */
  private final MembersInjector<HousekeepListApi> housekeepListApiMembersInjector;

  private final Provider<Activity> activityProvider;

  public HousekeepListApi_Factory(
      MembersInjector<HousekeepListApi> housekeepListApiMembersInjector,
      Provider<Activity> activityProvider) {
    this.housekeepListApiMembersInjector = housekeepListApiMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public HousekeepListApi get() {
    // Every call builds a fresh instance, so callers get separate API objects unless a scoped
    // provider wraps this factory.
    return MembersInjectors.injectMembers(
        housekeepListApiMembersInjector, new HousekeepListApi(activityProvider.get()));
  }

  /**
   * The static create method only stores the two arguments, so nothing is built until get() is
   * called.
   */
  public static Factory<HousekeepListApi> create(
      MembersInjector<HousekeepListApi> housekeepListApiMembersInjector,
      Provider<Activity> activityProvider) {
    return new HousekeepListApi_Factory(housekeepListApiMembersInjector, activityProvider);
  }
}
