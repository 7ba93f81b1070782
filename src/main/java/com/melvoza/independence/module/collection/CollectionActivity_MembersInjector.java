/*
 * Fills the two fields CollectionActivity inherits from TitleBackActivity, a PointUtil and a
 * HousekeepViewModel, from two Dagger providers. The work is delegated to
 * TitleBackActivity_MembersInjector, and the providers are held for the life of the injector.
 */
package com.melvoza.independence.module.collection;

import com.melvoza.independence.base.TitleBackActivity_MembersInjector;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.util.PointUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionActivity_MembersInjector implements MembersInjector<CollectionActivity> {
  private final Provider<PointUtil> mPointUtilProvider;

  private final Provider<HousekeepViewModel> housekeepViewModelProvider;

  public CollectionActivity_MembersInjector(
      Provider<PointUtil> mPointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider) {
    this.mPointUtilProvider = mPointUtilProvider;
    this.housekeepViewModelProvider = housekeepViewModelProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<CollectionActivity> create(
      Provider<PointUtil> mPointUtilProvider,
      Provider<HousekeepViewModel> housekeepViewModelProvider) {
    return new CollectionActivity_MembersInjector(mPointUtilProvider, housekeepViewModelProvider);
  }

  @Override
  public void injectMembers(CollectionActivity instance) {
    // Injection into null fails fast with NullPointerException instead of reaching the delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    TitleBackActivity_MembersInjector.injectMPointUtil(instance, mPointUtilProvider);
    TitleBackActivity_MembersInjector.injectHousekeepViewModel(instance, housekeepViewModelProvider);
  }
}
