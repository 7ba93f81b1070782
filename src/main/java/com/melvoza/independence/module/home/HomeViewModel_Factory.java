/*
 * Builds a HomeViewModel on each get() by passing a HomeRepository and an Activity from their
 * providers to the constructor, then running the members injector over the new object. create() is
 * a static shorthand for the constructor with the same three arguments.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final MembersInjector<HomeViewModel> homeViewModelMembersInjector;

  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<Activity> contextProvider;

  public HomeViewModel_Factory(
      MembersInjector<HomeViewModel> homeViewModelMembersInjector,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<Activity> contextProvider) {
    this.homeViewModelMembersInjector = homeViewModelMembersInjector;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeViewModel get() {
    // Both providers are asked again on every call, so each get() yields a new view model. Field
    // injection runs only after construction, on a fully built object.
    return MembersInjectors.injectMembers(
        homeViewModelMembersInjector,
        new HomeViewModel(homeRepositoryProvider.get(), contextProvider.get()));
  }

  public static Factory<HomeViewModel> create(
      MembersInjector<HomeViewModel> homeViewModelMembersInjector,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<Activity> contextProvider) {
    return new HomeViewModel_Factory(
        homeViewModelMembersInjector, homeRepositoryProvider, contextProvider);
  }
}
