/*
 * Creates HousekeepListRepository instances for the injection graph by passing values from the
 * activity and API providers to the constructor. It does no field injection.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HousekeepListRepository_Factory implements Factory<HousekeepListRepository> {
  private final Provider<Activity> activityProvider;

  private final Provider<HousekeepListApi> listApiProvider;

  public HousekeepListRepository_Factory(
      Provider<Activity> activityProvider,
      Provider<HousekeepListApi> listApiProvider) {
    this.activityProvider = activityProvider;
    this.listApiProvider = listApiProvider;
  }

  @Override
  public HousekeepListRepository get() {
    // Each call asks both providers and builds a new repository, so every repository gets its own
    // LiveData fields.
    return new HousekeepListRepository(activityProvider.get(), listApiProvider.get());
  }

  /**
   * create only stores the providers, and nothing is built until get() is called.
   */
  public static Factory<HousekeepListRepository> create(
      Provider<Activity> activityProvider,
      Provider<HousekeepListApi> listApiProvider) {
    return new HousekeepListRepository_Factory(activityProvider, listApiProvider);
  }
}
