/*
 * Supplies HousekeepRepository to Dagger by resolving the Activity and HousekeepApi providers on
 * each get() and passing them, in that order, to the injected constructor. Every get() creates a
 * new repository, so any scoping is left to whatever wraps this factory.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HousekeepRepository_Factory implements Factory<HousekeepRepository> {
  private final Provider<Activity> activityProvider;

  private final Provider<HousekeepApi> apiProvider;

  public HousekeepRepository_Factory(
      Provider<Activity> activityProvider, Provider<HousekeepApi> apiProvider) {
    this.activityProvider = activityProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public HousekeepRepository get() {
    return new HousekeepRepository(activityProvider.get(), apiProvider.get());
  }

  public static Factory<HousekeepRepository> create(
      Provider<Activity> activityProvider, Provider<HousekeepApi> apiProvider) {
    return new HousekeepRepository_Factory(activityProvider, apiProvider);
  }
}
