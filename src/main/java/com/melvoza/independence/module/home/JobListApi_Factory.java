/*
 * Creates a JobListApi on each get() by passing the Activity from its provider to the constructor,
 * then applying the members injector to the new instance. create() wraps the constructor.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class JobListApi_Factory implements Factory<JobListApi> {
  private final MembersInjector<JobListApi> jobListApiMembersInjector;

  private final Provider<Activity> activityProvider;

  public JobListApi_Factory(
      MembersInjector<JobListApi> jobListApiMembersInjector, Provider<Activity> activityProvider) {
    this.jobListApiMembersInjector = jobListApiMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public JobListApi get() {
    // A new instance is built per call, so each caller gets its own targetObervable request state.
    return MembersInjectors.injectMembers(
        jobListApiMembersInjector, new JobListApi(activityProvider.get()));
  }

  public static Factory<JobListApi> create(
      MembersInjector<JobListApi> jobListApiMembersInjector,
      Provider<Activity> activityProvider) {
    return new JobListApi_Factory(jobListApiMembersInjector, activityProvider);
  }
}
