/*
 * Dagger factory that gives each request a new PointApi. It builds the instance from the provided
 * Activity, then runs the members injector on it before returning.
 */
package com.melvoza.independence.module.main.point;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PointApi_Factory implements Factory<PointApi> {
  private final MembersInjector<PointApi> pointApiMembersInjector;
  private final Provider<Activity> activityProvider;

  public PointApi_Factory(
      MembersInjector<PointApi> pointApiMembersInjector, Provider<Activity> activityProvider) {
    this.pointApiMembersInjector = pointApiMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public PointApi get() {
    // Field and method injection happen only after the constructor runs, so the constructor cannot
    // rely on injected members.
    return MembersInjectors.injectMembers(
        pointApiMembersInjector, new PointApi(activityProvider.get()));
  }

  public static Factory<PointApi> create(
      MembersInjector<PointApi> pointApiMembersInjector, Provider<Activity> activityProvider) {
    return new PointApi_Factory(pointApiMembersInjector, activityProvider);
  }
}
