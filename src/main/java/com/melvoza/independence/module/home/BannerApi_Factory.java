package com.melvoza.independence.module.home;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger Factory for BannerApi. get() takes an Activity from the provider, constructs a new
 * BannerApi with it, then runs the members injector on that instance, so each call yields a fresh
 * object. create() is a static shorthand for the constructor.
 */
public final class BannerApi_Factory implements Factory<BannerApi> {
  private final MembersInjector<BannerApi> bannerApiMembersInjector;

  private final Provider<Activity> activityProvider;

  public BannerApi_Factory(
      MembersInjector<BannerApi> bannerApiMembersInjector, Provider<Activity> activityProvider) {
    this.bannerApiMembersInjector = bannerApiMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public BannerApi get() {
    return MembersInjectors.injectMembers(
        bannerApiMembersInjector, new BannerApi(activityProvider.get()));
  }

  public static Factory<BannerApi> create(
      MembersInjector<BannerApi> bannerApiMembersInjector, Provider<Activity> activityProvider) {
    return new BannerApi_Factory(bannerApiMembersInjector, activityProvider);
  }
}
