/*
 * Sets BaseFragment's package-visible housekeepViewModel field from a Provider, which is why it
 * lives in the same package. injectMembers rejects a null fragment with NullPointerException
 * before asking the provider; the static injectHousekeepViewModel performs the same assignment
 * without that check. create is a factory equivalent to the constructor.
 */
package com.melvoza.independence.base;

import com.melvoza.independence.module.housekeep.HousekeepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    public BaseFragment_MembersInjector(Provider<HousekeepViewModel> housekeepViewModelProvider) {
        this.housekeepViewModelProvider = housekeepViewModelProvider;
    }

    public static MembersInjector<BaseFragment> create(
            Provider<HousekeepViewModel> housekeepViewModelProvider) {
        return new BaseFragment_MembersInjector(housekeepViewModelProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.housekeepViewModel = housekeepViewModelProvider.get();
    }

    public static void injectHousekeepViewModel(
            BaseFragment instance, Provider<HousekeepViewModel> housekeepViewModelProvider) {
        instance.housekeepViewModel = housekeepViewModelProvider.get();
    }

    private final Provider<HousekeepViewModel> housekeepViewModelProvider;
}
