/*
 * Fills MainActivity's presenter field and two view-model fields from providers. injectMembers
 * sets all three in one pass after a null check, while each static inject method sets one field
 * and skips that check.
 */
package com.melvoza.independence.module.main;

import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.module.main.point.PointViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<MainPersenterImp> mianPresenterProvider;

    private final Provider<PointViewModel> pointViewModelProvider;

    private final Provider<HousekeepViewModel> viewModelProvider;

    public MainActivity_MembersInjector(
            Provider<MainPersenterImp> mianPresenterProvider,
            Provider<PointViewModel> pointViewModelProvider,
            Provider<HousekeepViewModel> viewModelProvider) {
        this.mianPresenterProvider = mianPresenterProvider;
        this.pointViewModelProvider = pointViewModelProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<MainPersenterImp> mianPresenterProvider,
            Provider<PointViewModel> pointViewModelProvider,
            Provider<HousekeepViewModel> viewModelProvider) {
        return new MainActivity_MembersInjector(
                mianPresenterProvider, pointViewModelProvider, viewModelProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null activity fails here with a descriptive message rather than on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked anew on every call, so whether the activity shares an instance
        // with other objects depends on the provider's scope.
        instance.mianPresenter = mianPresenterProvider.get();
        instance.pointViewModel = pointViewModelProvider.get();
        instance.viewModel = viewModelProvider.get();
    }

    /**
     * Unlike injectMembers, a null instance here throws a plain NullPointerException on the
     * assignment, without the descriptive message.
     */
    public static void injectMianPresenter(
            MainActivity instance, Provider<MainPersenterImp> mianPresenterProvider) {
        instance.mianPresenter = mianPresenterProvider.get();
    }

    public static void injectPointViewModel(
            MainActivity instance, Provider<PointViewModel> pointViewModelProvider) {
        instance.pointViewModel = pointViewModelProvider.get();
    }

    public static void injectViewModel(
            MainActivity instance, Provider<HousekeepViewModel> viewModelProvider) {
        instance.viewModel = viewModelProvider.get();
    }
}
