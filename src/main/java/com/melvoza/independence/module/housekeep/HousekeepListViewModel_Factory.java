/*
 * Builds HousekeepListViewModel instances for Dagger. Each get() pulls a fresh repository and
 * Activity from the stored providers, calls the two-argument constructor, then runs the members
 * injector on the new object before returning it. create is a static shortcut to the constructor,
 * so wiring code can supply the three dependencies without calling new.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HousekeepListViewModel_Factory implements Factory<HousekeepListViewModel> {
  private final MembersInjector<HousekeepListViewModel> housekeepListViewModelMembersInjector;

  private final Provider<HousekeepListRepository> repositoryProvider;

  private final Provider<Activity> contextProvider;

  public HousekeepListViewModel_Factory(
      MembersInjector<HousekeepListViewModel> housekeepListViewModelMembersInjector,
      Provider<HousekeepListRepository> repositoryProvider,
      Provider<Activity> contextProvider) {
    this.housekeepListViewModelMembersInjector = housekeepListViewModelMembersInjector;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HousekeepListViewModel get() {
    // Constructor injection has to come first because the members injector only fills fields on an
    // object that already exists. injectMembers returns that same instance once its members are
    // injected.
    return MembersInjectors.injectMembers(
        housekeepListViewModelMembersInjector,
        new HousekeepListViewModel(repositoryProvider.get(), contextProvider.get()));
  }

  public static Factory<HousekeepListViewModel> create(
      MembersInjector<HousekeepListViewModel> housekeepListViewModelMembersInjector,
      Provider<HousekeepListRepository> repositoryProvider,
      Provider<Activity> contextProvider) {
    return new HousekeepListViewModel_Factory(
        housekeepListViewModelMembersInjector, repositoryProvider, contextProvider);
  }
}
