/*
 * Dagger factory that builds HousekeepViewModel. get() takes a repository and an Activity from the
 * providers and constructs the view model. It then runs the members injector over the new
 * instance, so any field injection happens after the constructor. create() is the static entry
 * point that wires the three collaborators into a new factory.
 */
package com.melvoza.independence.module.housekeep;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HousekeepViewModel_Factory implements Factory<HousekeepViewModel> {
    private final MembersInjector<HousekeepViewModel> housekeepViewModelMembersInjector;
    private final Provider<HousekeepRepository> repositoryProvider;
    private final Provider<Activity> contextProvider;

    public HousekeepViewModel_Factory(
            MembersInjector<HousekeepViewModel> housekeepViewModelMembersInjector,
            Provider<HousekeepRepository> repositoryProvider,
            Provider<Activity> contextProvider) {
        this.housekeepViewModelMembersInjector = housekeepViewModelMembersInjector;
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public HousekeepViewModel get() {
        // Each call builds a new view model; whether the repository or Activity is shared between
        // calls depends on the providers passed in.
        return MembersInjectors.injectMembers(
                housekeepViewModelMembersInjector,
                new HousekeepViewModel(repositoryProvider.get(), contextProvider.get()));
    }

    public static Factory<HousekeepViewModel> create(
            MembersInjector<HousekeepViewModel> housekeepViewModelMembersInjector,
            Provider<HousekeepRepository> repositoryProvider,
            Provider<Activity> contextProvider) {
        return new HousekeepViewModel_Factory(housekeepViewModelMembersInjector, repositoryProvider, contextProvider);
    }
}
