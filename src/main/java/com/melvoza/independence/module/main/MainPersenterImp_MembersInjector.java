/*
 * Fills MainPersenterImp's cityApi field from a provider. injectMembers rejects a null instance
 * with a descriptive message, while the static injectCityApi does no such check.
 */
package com.melvoza.independence.module.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPersenterImp_MembersInjector implements MembersInjector<MainPersenterImp> {
  private final Provider<CityApi> cityApiProvider;

  public MainPersenterImp_MembersInjector(Provider<CityApi> cityApiProvider) {
    this.cityApiProvider = cityApiProvider;
  }

  public static MembersInjector<MainPersenterImp> create(Provider<CityApi> cityApiProvider) {
    return new MainPersenterImp_MembersInjector(cityApiProvider);
  }

  @Override
  public void injectMembers(MainPersenterImp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether instances are shared depends on the provider's
    // scope.
    instance.cityApi = cityApiProvider.get();
  }

  public static void injectCityApi(MainPersenterImp instance, Provider<CityApi> cityApiProvider) {
    instance.cityApi = cityApiProvider.get();
  }
}
