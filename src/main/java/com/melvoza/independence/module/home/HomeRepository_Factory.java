/*
 * Dagger factory that builds a new HomeRepository on each get() call, taking one value from each
 * provider in constructor order: activity, banner API, job list API. Nothing is cached here, so
 * whether the repository is reused depends on the component that calls this factory.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {

  private final Provider<Activity> activityProvider;
  private final Provider<BannerApi> bannerApiProvider;
  private final Provider<JobListApi> jobListApiProvider;

  public HomeRepository_Factory(
      Provider<Activity> activityProvider,
      Provider<BannerApi> bannerApiProvider,
      Provider<JobListApi> jobListApiProvider) {
    this.activityProvider = activityProvider;
    this.bannerApiProvider = bannerApiProvider;
    this.jobListApiProvider = jobListApiProvider;
  }

  @Override
  public HomeRepository get() {
    return new HomeRepository(
        activityProvider.get(), bannerApiProvider.get(), jobListApiProvider.get());
  }

  /**
   * Static entry point that only wraps the three providers. No provider is read until get() runs.
   */
  public static Factory<HomeRepository> create(
      Provider<Activity> activityProvider,
      Provider<BannerApi> bannerApiProvider,
      Provider<JobListApi> jobListApiProvider) {
    return new HomeRepository_Factory(activityProvider, bannerApiProvider, jobListApiProvider);
  }
}
