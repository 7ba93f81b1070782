/*
 * Fills the injected fields of HousekeepFirstActivity from two providers. injectMembers first runs
 * the base-class helpers in TitleBackActivity_MembersInjector with the same providers, then sets
 * the activity's own viewModel and pointUtil fields. The static inject methods let a caller set
 * one of those two fields alone.
 */
package com.melvoza.independence.module.housekeep;

import com.melvoza.independence.base.TitleBackActivity_MembersInjector;
import com.melvoza.independence.util.PointUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HousekeepFirstActivity_MembersInjector implements MembersInjector<HousekeepFirstActivity> {
  private final Provider<PointUtil> pointUtilProvider;

  private final Provider<HousekeepViewModel> housekeepViewModelProvider;

  public HousekeepFirstActivity_MembersInjector(
      Provider<PointUtil> pointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider) {
    this.pointUtilProvider = pointUtilProvider;
    this.housekeepViewModelProvider = housekeepViewModelProvider;
  }

  public static MembersInjector<HousekeepFirstActivity> create(
      Provider<PointUtil> pointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider) {
    return new HousekeepFirstActivity_MembersInjector(pointUtilProvider, housekeepViewModelProvider);
  }

  @Override
  public void injectMembers(HousekeepFirstActivity instance) {
    // A null activity is rejected before any provider is asked for a value, so no object is
    // created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass's own fields, the same order in which the
    // classes are built.
    TitleBackActivity_MembersInjector.injectMPointUtil(instance, pointUtilProvider);
    TitleBackActivity_MembersInjector.injectHousekeepViewModel(instance, housekeepViewModelProvider);
    // Each field gets its own get() call, so whether these match the base-class values depends on
    // how the provider is scoped.
    instance.viewModel = housekeepViewModelProvider.get();
    instance.pointUtil = pointUtilProvider.get();
  }

  public static void injectViewModel(HousekeepFirstActivity instance,
      Provider<HousekeepViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectPointUtil(HousekeepFirstActivity instance,
      Provider<PointUtil> pointUtilProvider) {
    instance.pointUtil = pointUtilProvider.get();
  }
}
