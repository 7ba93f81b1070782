/*
 * Fills ScreenSecondActivity's injected fields. injectMembers passes the two TitleBackActivity
 * fields, the point util and the housekeep view model, to that class's static injectors, then
 * assigns homeViewModel from its provider. injectHomeViewModel performs only that last assignment.
 * A null instance is rejected with a NullPointerException before any field is set.
 */
package com.melvoza.independence.module.home;

import com.melvoza.independence.base.TitleBackActivity_MembersInjector;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.util.PointUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenSecondActivity_MembersInjector
    implements MembersInjector<ScreenSecondActivity> {
  private final Provider<PointUtil> mPointUtilProvider;

  private final Provider<HousekeepViewModel> housekeepViewModelProvider;

  private final Provider<HomeViewModel> homeViewModelProvider;

  public ScreenSecondActivity_MembersInjector(
      Provider<PointUtil> mPointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider) {
    this.mPointUtilProvider = mPointUtilProvider;
    this.housekeepViewModelProvider = housekeepViewModelProvider;
    this.homeViewModelProvider = homeViewModelProvider;
  }

  public static MembersInjector<ScreenSecondActivity> create(
      Provider<PointUtil> mPointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider) {
    return new ScreenSecondActivity_MembersInjector(
        mPointUtilProvider, housekeepViewModelProvider, homeViewModelProvider);
  }

  @Override
  public void injectMembers(ScreenSecondActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are set before the subclass's own field.
    TitleBackActivity_MembersInjector.injectMPointUtil(instance, mPointUtilProvider);
    TitleBackActivity_MembersInjector.injectHousekeepViewModel(instance, housekeepViewModelProvider);
    // Each injection takes a new value from the provider. Whether activities share one view model
    // depends on how the provider is bound.
    instance.homeViewModel = homeViewModelProvider.get();
  }

  public static void injectHomeViewModel(
      ScreenSecondActivity instance, Provider<HomeViewModel> homeViewModelProvider) {
    instance.homeViewModel = homeViewModelProvider.get();
  }
}
