/*
 * Sets the injected fields of LoginActivity from two Dagger providers: injectMembers fills
 * viewModel and then pointUtil, each with one provider get() call, and the static helpers fill one
 * field at a time.
 */
package com.melvoza.independence.module.login;

import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.util.PointUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<HousekeepViewModel> viewModelProvider;

  private final Provider<PointUtil> pointUtilProvider;

  public LoginActivity_MembersInjector(
      Provider<HousekeepViewModel> viewModelProvider, Provider<PointUtil> pointUtilProvider) {
    this.viewModelProvider = viewModelProvider;
    this.pointUtilProvider = pointUtilProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<HousekeepViewModel> viewModelProvider, Provider<PointUtil> pointUtilProvider) {
    return new LoginActivity_MembersInjector(viewModelProvider, pointUtilProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity fails at once with a NullPointerException, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.pointUtil = pointUtilProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do not check the instance for null.
   */
  public static void injectViewModel(
      LoginActivity instance, Provider<HousekeepViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectPointUtil(
      LoginActivity instance, Provider<PointUtil> pointUtilProvider) {
    instance.pointUtil = pointUtilProvider.get();
  }
}
