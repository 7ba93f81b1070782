/*
 * Fills the injectable fields of a HousekeepActivity from three providers. injectMembers first
 * passes the point and view-model providers to the TitleBackActivity_MembersInjector helpers, then
 * sets this class's own viewModel, listViewModel and pointUtil fields. The static inject methods
 * each set a single field, so other injectors can reuse them without building an instance of this
 * class.
 */
package com.melvoza.independence.module.housekeep;

import com.melvoza.independence.base.TitleBackActivity_MembersInjector;
import com.melvoza.independence.util.PointUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HousekeepActivity_MembersInjector
    implements MembersInjector<HousekeepActivity> {
  private final Provider<PointUtil> pointUtilProvider;

  private final Provider<HousekeepViewModel> housekeepViewModelProvider;

  private final Provider<HousekeepListViewModel> listViewModelProvider;

  public HousekeepActivity_MembersInjector(
      Provider<PointUtil> pointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider,
      Provider<HousekeepListViewModel> listViewModelProvider) {
    this.pointUtilProvider = pointUtilProvider;
    this.housekeepViewModelProvider = housekeepViewModelProvider;
    this.listViewModelProvider = listViewModelProvider;
  }

  public static MembersInjector<HousekeepActivity> create(
      Provider<PointUtil> pointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider,
      Provider<HousekeepListViewModel> listViewModelProvider) {
    return new HousekeepActivity_MembersInjector(
        pointUtilProvider, housekeepViewModelProvider, listViewModelProvider);
  }

  @Override
  public void injectMembers(HousekeepActivity instance) {
    // A null instance fails here with a NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    TitleBackActivity_MembersInjector.injectMPointUtil(instance, pointUtilProvider);
    TitleBackActivity_MembersInjector.injectHousekeepViewModel(instance, housekeepViewModelProvider);
    // housekeepViewModelProvider.get() runs again here after the helper call on the previous line,
    // so the activity keeps whatever this second call returns. The same holds for
    // pointUtilProvider below.
    instance.viewModel = housekeepViewModelProvider.get();
    instance.listViewModel = listViewModelProvider.get();
    instance.pointUtil = pointUtilProvider.get();
  }

  /**
   * Sets only viewModel; the fields that injectMembers fills through the TitleBackActivity helpers
   * are left untouched.
   */
  public static void injectViewModel(
      HousekeepActivity instance, Provider<HousekeepViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectListViewModel(
      HousekeepActivity instance, Provider<HousekeepListViewModel> listViewModelProvider) {
    instance.listViewModel = listViewModelProvider.get();
  }

  public static void injectPointUtil(
      HousekeepActivity instance, Provider<PointUtil> pointUtilProvider) {
    instance.pointUtil = pointUtilProvider.get();
  }
}
