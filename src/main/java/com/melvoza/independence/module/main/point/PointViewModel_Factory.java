package com.melvoza.independence.module.main.point;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that gives each request a new PointViewModel. It builds the instance from the
 * provided repository and Activity, then applies members injection.
 */
public final class PointViewModel_Factory implements Factory<PointViewModel> {
  private final MembersInjector<PointViewModel> pointViewModelMembersInjector;

  private final Provider<PointRepository> repositoryProvider;

  private final Provider<Activity> contextProvider;

  public PointViewModel_Factory(
      MembersInjector<PointViewModel> pointViewModelMembersInjector,
      Provider<PointRepository> repositoryProvider,
      Provider<Activity> contextProvider) {
    this.pointViewModelMembersInjector = pointViewModelMembersInjector;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PointViewModel get() {
    // Constructor arguments come from their providers first, and members injection runs on the
    // finished instance afterwards.
    return MembersInjectors.injectMembers(
        pointViewModelMembersInjector,
        new PointViewModel(repositoryProvider.get(), contextProvider.get()));
  }

  public static Factory<PointViewModel> create(
      MembersInjector<PointViewModel> pointViewModelMembersInjector,
      Provider<PointRepository> repositoryProvider,
      Provider<Activity> contextProvider) {
    return new PointViewModel_Factory(
        pointViewModelMembersInjector, repositoryProvider, contextProvider);
  }
}
