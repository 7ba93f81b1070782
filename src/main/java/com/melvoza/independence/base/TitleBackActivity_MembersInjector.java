/*
 * Fills the two @Inject fields of TitleBackActivity from providers. The constructor or create
 * stores one provider per field. injectMembers takes a value from each provider and assigns both
 * fields, while each static inject method sets just one field.
 */
package com.melvoza.independence.base;

import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.util.PointUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitleBackActivity_MembersInjector implements MembersInjector<TitleBackActivity> {
  private final Provider<PointUtil> mPointUtilProvider;

  private final Provider<HousekeepViewModel> housekeepViewModelProvider;

  public TitleBackActivity_MembersInjector(
      Provider<PointUtil> mPointUtilProvider, Provider<HousekeepViewModel> housekeepViewModelProvider) {
    this.mPointUtilProvider = mPointUtilProvider;
    this.housekeepViewModelProvider = housekeepViewModelProvider;
  }

  public static MembersInjector<TitleBackActivity> create(
      Provider<PointUtil> mPointUtilProvider, Provider<HousekeepViewModel> housekeepViewModelProvider) {
      return new TitleBackActivity_MembersInjector(mPointUtilProvider, housekeepViewModelProvider);
  }

  @Override
  public void injectMembers(TitleBackActivity instance) {
    // A null instance fails with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The target fields are not private, which is what lets this class in the same package assign
    // them directly.
    instance.mPointUtil = mPointUtilProvider.get();
    instance.housekeepViewModel = housekeepViewModelProvider.get();
  }

  public static void injectMPointUtil(TitleBackActivity instance, Provider<PointUtil> mPointUtilProvider) {
    instance.mPointUtil = mPointUtilProvider.get();
  }

  public static void injectHousekeepViewModel(TitleBackActivity instance, Provider<HousekeepViewModel> housekeepViewModelProvider) {
    instance.housekeepViewModel = housekeepViewModelProvider.get();
  }
}
