/*
 * Supplies MainPersenterImp instances: each get() builds a new presenter from the Activity
 * provider, then runs its members injector, which fills cityApi.
 */
package com.melvoza.independence.module.main;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPersenterImp_Factory implements Factory<MainPersenterImp> {
  private final MembersInjector<MainPersenterImp> mainPersenterImpMembersInjector;
  private final Provider<Activity> activityProvider;

  public MainPersenterImp_Factory(
      MembersInjector<MainPersenterImp> mainPersenterImpMembersInjector,
      Provider<Activity> activityProvider) {
    this.mainPersenterImpMembersInjector = mainPersenterImpMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public MainPersenterImp get() {
    // Injection after construction is what gives getCities a non-null cityApi; the bare
    // constructor result would leave that field unset.
    return MembersInjectors.injectMembers(
        mainPersenterImpMembersInjector, new MainPersenterImp(activityProvider.get()));
  }

  /**
   * Static entry point; same result as calling the constructor.
   */
  public static Factory<MainPersenterImp> create(
      MembersInjector<MainPersenterImp> mainPersenterImpMembersInjector,
      Provider<Activity> activityProvider) {
    return new MainPersenterImp_Factory(mainPersenterImpMembersInjector, activityProvider);
  }
}
