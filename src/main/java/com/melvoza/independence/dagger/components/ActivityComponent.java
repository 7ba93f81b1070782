/*
 * Declares the activity-scoped Dagger component, which builds on AppComponent and ActivityModule
 * and fills the injected fields of each listed screen through its own inject overload.
 */
package com.melvoza.independence.dagger.components;

import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.dagger.scopes.PreActivity;
import com.melvoza.independence.module.collection.CollectionActivity;
import com.melvoza.independence.module.home.HomePageFragment;
import com.melvoza.independence.module.housekeep.HousekeepActivity;
import com.melvoza.independence.module.housekeep.HousekeepFirstActivity;
import com.melvoza.independence.module.housekeep.HousekeepSecondActivity;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.main.MainActivity;

import dagger.Component;

/**
 * 一定要加@PreActivity
 *                          注意此处
 * */
@PreActivity
@Component(dependencies = AppComponent.class,modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(MainActivity activity);
    void inject(HomePageFragment fragment);
    /**
     * Java picks the overload from the argument's static type, so a HomePageFragment typed as
     * HomePageFragment gets that overload's fields, while the same object typed as BaseFragment
     * gets only BaseFragment's.
     */
    void inject(BaseFragment fragment);
    void inject(CollectionActivity activity);
    void inject(HousekeepFirstActivity activity);
    void inject(HousekeepSecondActivity activity);
    void inject(HousekeepActivity activity);
    void inject(LoginActivity activity);
    void inject(TitleBackActivity activity);
}
