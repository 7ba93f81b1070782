/*
 * Supplies CityApi instances: each get() builds a new CityApi from the Activity provider, then
 * passes it through the members injector before returning it.
 */
package com.melvoza.independence.module.main;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CityApi_Factory implements Factory<CityApi> {
  private final MembersInjector<CityApi> cityApiMembersInjector;
  private final Provider<Activity> activityProvider;

  public CityApi_Factory(
      MembersInjector<CityApi> cityApiMembersInjector, Provider<Activity> activityProvider) {
    this.cityApiMembersInjector = cityApiMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public CityApi get() {
    // Construction happens before member injection, so any injected fields are filled only after
    // the constructor has run; every call yields a fresh instance.
    return MembersInjectors.injectMembers(
        cityApiMembersInjector, new CityApi(activityProvider.get()));
  }

  /**
   * Static entry point; same result as calling the constructor.
   */
  public static Factory<CityApi> create(
      MembersInjector<CityApi> cityApiMembersInjector, Provider<Activity> activityProvider) {
    return new CityApi_Factory(cityApiMembersInjector, activityProvider);
  }
}
