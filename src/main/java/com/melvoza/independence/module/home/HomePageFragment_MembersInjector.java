/*
 * Dagger members injector for HomePageFragment that holds two providers. injectMembers first
 * passes the housekeeping view model provider to BaseFragment_MembersInjector for the base
 * fragment's field, then sets homeViewModel from its own provider. The static injectHomeViewModel
 * does only the second step.
 */
package com.melvoza.independence.module.home;

import com.melvoza.independence.base.BaseFragment_MembersInjector;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageFragment_MembersInjector implements MembersInjector<HomePageFragment> {
  private final Provider<HousekeepViewModel> housekeepViewModelProvider;
  private final Provider<HomeViewModel> homeViewModelProvider;

  public HomePageFragment_MembersInjector(
          Provider<HousekeepViewModel> housekeepViewModelProvider,
          Provider<HomeViewModel> homeViewModelProvider) {
    this.housekeepViewModelProvider = housekeepViewModelProvider;
    this.homeViewModelProvider = homeViewModelProvider;
  }

  public static MembersInjector<HomePageFragment> create(
                                                         Provider<HousekeepViewModel> housekeepViewModelProvider,
                                                         Provider<HomeViewModel> homeViewModelProvider) {
      return new HomePageFragment_MembersInjector(housekeepViewModelProvider, homeViewModelProvider);
  }

  @Override
  public void injectMembers(HomePageFragment instance) {
    // A null fragment is rejected at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
      }
      // The base class fields are injected first, then this class's own field.
      BaseFragment_MembersInjector.injectHousekeepViewModel(
              instance, housekeepViewModelProvider
      );
      // Each injection calls get on the provider, so whether fragments share one HomeViewModel
      // depends on how that provider is scoped.
      instance.homeViewModel = homeViewModelProvider.get();
  }

  /**
   * Sets only homeViewModel and leaves the base fragment's fields untouched.
   */
  public static void injectHomeViewModel(
                                         HomePageFragment instance, Provider<HomeViewModel> homeViewModelProvider) {
      instance.homeViewModel = homeViewModelProvider.get();
  }
}
