/*
 * Dagger members injector for ScreenActivity that holds three providers. When injectMembers runs,
 * it fills the inherited point-util and housekeep view model fields through TitleBackActivity's
 * injector, and then sets homeViewModel. Each field takes the value returned by its provider's get
 * at injection time.
 */
package com.melvoza.independence.module.home.screen;

import com.melvoza.independence.base.TitleBackActivity_MembersInjector;
import com.melvoza.independence.module.home.HomeViewModel;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.util.PointUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenActivity_MembersInjector implements MembersInjector<ScreenActivity> {
  private final Provider<HousekeepViewModel> housekeepViewModelProvider;

  private final Provider<HomeViewModel> homeViewModelProvider;

  private final Provider<PointUtil> mPointUtilProvider;

  /**
   * The constructor takes the providers in the same order create passes them: point util,
   * housekeep view model, home view model.
   */
  public ScreenActivity_MembersInjector(
      Provider<PointUtil> mPointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider) {
    this.housekeepViewModelProvider = housekeepViewModelProvider;
    this.homeViewModelProvider = homeViewModelProvider;
    this.mPointUtilProvider = mPointUtilProvider;
  }

  public static MembersInjector<ScreenActivity> create(
      Provider<PointUtil> mPointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider) {
    return new ScreenActivity_MembersInjector(
        mPointUtilProvider, housekeepViewModelProvider, homeViewModelProvider);
  }

  @Override
  public void injectMembers(ScreenActivity instance) {
    // Rejects a null target with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first, then the activity's own field.
    TitleBackActivity_MembersInjector.injectMPointUtil(instance, mPointUtilProvider);
    TitleBackActivity_MembersInjector.injectHousekeepViewModel(instance, housekeepViewModelProvider);
    instance.homeViewModel = homeViewModelProvider.get();
  }

  /**
   * Sets only homeViewModel, leaving the inherited fields untouched.
   */
  public static void injectHomeViewModel(
      ScreenActivity instance, Provider<HomeViewModel> homeViewModelProvider) {
    instance.homeViewModel = homeViewModelProvider.get();
  }
}
