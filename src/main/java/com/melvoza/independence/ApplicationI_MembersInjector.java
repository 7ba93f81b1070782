/*
 * Writes ApplicationI's injected field. injectMembers checks the target, asks the stored provider
 * for a SharePreferenceManager and assigns it straight to the package-visible field.
 */
package com.melvoza.independence;

import com.melvoza.independence.base.SharePreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationI_MembersInjector implements MembersInjector<ApplicationI> {
  private final Provider<SharePreferenceManager> sharePreferenceManagerProvider;

  public ApplicationI_MembersInjector(Provider<SharePreferenceManager> sharePreferenceManagerProvider) {
    this.sharePreferenceManagerProvider = sharePreferenceManagerProvider;
  }

  public static MembersInjector<ApplicationI> create(Provider<SharePreferenceManager> sharePreferenceManagerProvider) {
    return new ApplicationI_MembersInjector(sharePreferenceManagerProvider);
  }

  @Override
  public void injectMembers(ApplicationI instance) {
    // A null target is refused with a message before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and its binding decides whether that gives a new manager
    // or a shared one.
    instance.sharePreferenceManager = sharePreferenceManagerProvider.get();
  }
}
