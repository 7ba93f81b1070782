/*
 * Dagger factory that builds a new PointRepository from the provided Activity and PointApi on each
 * request.
 */
package com.melvoza.independence.module.main.point;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointRepository_Factory implements Factory<PointRepository> {
  private final Provider<Activity> activityProvider;

  private final Provider<PointApi> apiProvider;

  public PointRepository_Factory(
      Provider<Activity> activityProvider, Provider<PointApi> apiProvider) {
    this.activityProvider = activityProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PointRepository get() {
    // No members injector is involved, so the constructor receives everything this class needs.
    return new PointRepository(activityProvider.get(), apiProvider.get());
  }

  public static Factory<PointRepository> create(
      Provider<Activity> activityProvider, Provider<PointApi> apiProvider) {
    return new PointRepository_Factory(activityProvider, apiProvider);
  }
}
