/*
 * Dagger members injector for HousekeepSecondActivity that holds providers for PointUtil and
 * HousekeepViewModel. injectMembers first fills the TitleBackActivity fields through that class's
 * injector, then sets this activity's own viewModel and pointUtil from the same providers.
 */
package com.melvoza.independence.module.housekeep;

import com.melvoza.independence.base.TitleBackActivity_MembersInjector;
import com.melvoza.independence.util.PointUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HousekeepSecondActivity_MembersInjector implements MembersInjector<HousekeepSecondActivity> {
  private final Provider<PointUtil> mPointUtilAndPointUtilProvider;
  private final Provider<HousekeepViewModel> housekeepViewModelAndViewModelProvider;

  public HousekeepSecondActivity_MembersInjector(
      Provider<PointUtil> mPointUtilAndPointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelAndViewModelProvider) {
    this.mPointUtilAndPointUtilProvider = mPointUtilAndPointUtilProvider;
    this.housekeepViewModelAndViewModelProvider = housekeepViewModelAndViewModelProvider;
  }

  public static MembersInjector<HousekeepSecondActivity> create(
      Provider<PointUtil> mPointUtilAndPointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelAndViewModelProvider) {
    return new HousekeepSecondActivity_MembersInjector(mPointUtilAndPointUtilProvider, housekeepViewModelAndViewModelProvider);
  }

  @Override
  public void injectMembers(HousekeepSecondActivity instance) {
    // Rejects a null activity before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, using the same providers as this activity's fields.
    TitleBackActivity_MembersInjector.injectMPointUtil(instance, mPointUtilAndPointUtilProvider);
    TitleBackActivity_MembersInjector.injectHousekeepViewModel(instance, housekeepViewModelAndViewModelProvider);
    instance.viewModel = housekeepViewModelAndViewModelProvider.get();
    instance.pointUtil = mPointUtilAndPointUtilProvider.get();
  }

  /**
   * Sets only viewModel, for callers that inject a single field.
   */
  public static void injectViewModel(HousekeepSecondActivity instance,
      Provider<HousekeepViewModel> housekeepViewModelProvider) {
    instance.viewModel = housekeepViewModelProvider.get();
  }

  public static void injectPointUtil(HousekeepSecondActivity instance,
      Provider<PointUtil> mPointUtilProvider) {
    instance.pointUtil = mPointUtilProvider.get();
  }
}
