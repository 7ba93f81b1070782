/*
 * Builds the activity-scoped object graph by hand-wiring Dagger providers and members injectors
 * around one Activity supplied by ActivityModule. Callers go through builder(), set the module and
 * the parent AppComponent, and call build(), which validates both and runs initialize once to
 * create the providers in dependency order. After that, each inject overload passes its target to
 * the matching members injector, which pulls Api, repository, view model, presenter and PointUtil
 * instances from the providers to fill the target's fields.
 */
package com.melvoza.independence.dagger.components;

import android.app.Activity;

import com.melvoza.independence.base.BaseFragment;
import com.melvoza.independence.base.BaseFragment_MembersInjector;
import com.melvoza.independence.base.TitleBackActivity;
import com.melvoza.independence.base.TitleBackActivity_MembersInjector;
import com.melvoza.independence.dagger.modules.ActivityModule;
import com.melvoza.independence.dagger.modules.ActivityModule_ProvideActivityFactory;
import com.melvoza.independence.module.collection.CollectionActivity;
import com.melvoza.independence.module.collection.CollectionActivity_MembersInjector;
import com.melvoza.independence.module.home.BannerApi;
import com.melvoza.independence.module.home.BannerApi_Factory;
import com.melvoza.independence.module.home.HomePageFragment;
import com.melvoza.independence.module.home.HomePageFragment_MembersInjector;
import com.melvoza.independence.module.home.HomeRepository;
import com.melvoza.independence.module.home.HomeRepository_Factory;
import com.melvoza.independence.module.home.HomeViewModel;
import com.melvoza.independence.module.home.HomeViewModel_Factory;
import com.melvoza.independence.module.home.JobListApi;
import com.melvoza.independence.module.home.JobListApi_Factory;
import com.melvoza.independence.module.housekeep.HousekeepActivity;
import com.melvoza.independence.module.housekeep.HousekeepActivity_MembersInjector;
import com.melvoza.independence.module.housekeep.HousekeepApi;
import com.melvoza.independence.module.housekeep.HousekeepApi_Factory;
import com.melvoza.independence.module.housekeep.HousekeepFirstActivity;
import com.melvoza.independence.module.housekeep.HousekeepFirstActivity_MembersInjector;
import com.melvoza.independence.module.housekeep.HousekeepListApi;
import com.melvoza.independence.module.housekeep.HousekeepListApi_Factory;
import com.melvoza.independence.module.housekeep.HousekeepListRepository;
import com.melvoza.independence.module.housekeep.HousekeepListRepository_Factory;
import com.melvoza.independence.module.housekeep.HousekeepListViewModel;
import com.melvoza.independence.module.housekeep.HousekeepListViewModel_Factory;
import com.melvoza.independence.module.housekeep.HousekeepRepository;
import com.melvoza.independence.module.housekeep.HousekeepRepository_Factory;
import com.melvoza.independence.module.housekeep.HousekeepSecondActivity;
import com.melvoza.independence.module.housekeep.HousekeepSecondActivity_MembersInjector;
import com.melvoza.independence.module.housekeep.HousekeepViewModel;
import com.melvoza.independence.module.housekeep.HousekeepViewModel_Factory;
import com.melvoza.independence.module.login.LoginActivity;
import com.melvoza.independence.module.login.LoginActivity_MembersInjector;
import com.melvoza.independence.module.main.CityApi;
import com.melvoza.independence.module.main.CityApi_Factory;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.module.main.MainActivity_MembersInjector;
import com.melvoza.independence.module.main.MainPersenterImp;
import com.melvoza.independence.module.main.MainPersenterImp_Factory;
import com.melvoza.independence.module.main.MainPersenterImp_MembersInjector;
import com.melvoza.independence.module.main.point.PointApi;
import com.melvoza.independence.module.main.point.PointApi_Factory;
import com.melvoza.independence.module.main.point.PointRepository;
import com.melvoza.independence.module.main.point.PointRepository_Factory;
import com.melvoza.independence.module.main.point.PointViewModel;
import com.melvoza.independence.module.main.point.PointViewModel_Factory;
import com.melvoza.independence.util.PointUtil_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Members injectors fill the injected fields of an object that already exists, while providers
   * create or supply objects on demand; both kinds are assigned only in initialize.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<HomePageFragment> homePageFragmentMembersInjector;

  /**
   * Root of the graph: every Api, repository, view model and presenter factory below takes this
   * provider, which comes from the ActivityModule given to the Builder.
   */
  private Provider<Activity> provideActivityProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private Provider<CityApi> cityApiProvider;

  private MembersInjector<MainPersenterImp> mainPersenterImpMembersInjector;

  private Provider<MainPersenterImp> mainPersenterImpProvider;

  private MembersInjector<CollectionActivity> collectionActivityMembersInjector;

  private Provider<PointApi> pointApiProvider;

  private Provider<PointRepository> pointRepositoryProvider;

  private Provider<PointViewModel> pointViewModelProvider;

  private Provider<HousekeepApi> housekeepApiProvider;

  private Provider<HousekeepRepository> housekeepRepositoryProvider;

  private Provider<HousekeepViewModel> housekeepViewModelProvider;

  private MembersInjector<HousekeepFirstActivity> housekeepFirstActivityMembersInjector;

  private MembersInjector<HousekeepSecondActivity> housekeepSecondActivityMembersInjector;

  private Provider<HousekeepListApi> housekeepListApiProvider;

  private Provider<HousekeepListRepository> housekeepListRepositoryProvider;

  private Provider<HousekeepListViewModel> housekeepListViewModelProvider;

  private MembersInjector<HousekeepActivity> housekeepActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<BannerApi> bannerApiProvider;

  private Provider<JobListApi> jobListApiProvider;

  private Provider<HomeRepository> homeRepositoryProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private MembersInjector<TitleBackActivity> titleBackActivityMembersInjector;

  /**
   * Only reachable through Builder.build(), which has already checked that the module and the
   * parent component are set.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates every provider and injector once, in dependency order: a factory receives the provider
   * objects themselves, so each one it depends on must already be assigned here or it would
   * capture null. None is wrapped in a scoping provider, so each get() goes back to its factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
      this.provideActivityProvider = ActivityModule_ProvideActivityFactory.create(builder.activityModule);

      // noOp is passed where the built type has no injected fields of its own, so only the
      // constructor arguments drawn from the Activity provider are used.
      this.cityApiProvider = CityApi_Factory.create(MembersInjectors.<CityApi>noOp(), provideActivityProvider);

      // The MainPersenterImp injector is made first because its factory on the next step takes it,
      // filling the CityApi field after construction.
      this.mainPersenterImpMembersInjector =  MainPersenterImp_MembersInjector.create(cityApiProvider);

      this.mainPersenterImpProvider = MainPersenterImp_Factory.create(mainPersenterImpMembersInjector, provideActivityProvider);

      this.pointApiProvider = PointApi_Factory.create(MembersInjectors.<PointApi>noOp(), provideActivityProvider);

      // Point stack: PointApi and the Activity feed PointRepository, which together with the
      // Activity feeds PointViewModel; the housekeep, home and housekeep-list stacks follow the
      // same Api, repository, view model pattern.
      this.pointRepositoryProvider = PointRepository_Factory.create(provideActivityProvider, pointApiProvider);

      this.pointViewModelProvider = PointViewModel_Factory.create(MembersInjectors.<PointViewModel>noOp(), pointRepositoryProvider, provideActivityProvider);

      this.housekeepApiProvider = HousekeepApi_Factory.create(MembersInjectors.<HousekeepApi>noOp(), provideActivityProvider);

      this.housekeepRepositoryProvider = HousekeepRepository_Factory.create(provideActivityProvider, housekeepApiProvider);

      this.housekeepViewModelProvider = HousekeepViewModel_Factory.create(MembersInjectors.<HousekeepViewModel>noOp(), housekeepRepositoryProvider, provideActivityProvider);

      // Must come after the presenter, point and housekeep providers it reads. For example,
      // inject(MainActivity) asks pointViewModelProvider for a view model, whose factory asks
      // pointRepositoryProvider, which asks pointApiProvider and provideActivityProvider, all
      // ending at the single Activity from ActivityModule.
      this.mainActivityMembersInjector =  MainActivity_MembersInjector.create(mainPersenterImpProvider, pointViewModelProvider, housekeepViewModelProvider);

      this.bannerApiProvider = BannerApi_Factory.create(MembersInjectors.<BannerApi>noOp(), provideActivityProvider);

      this.jobListApiProvider = JobListApi_Factory.create(MembersInjectors.<JobListApi>noOp(),provideActivityProvider);

      // HomeRepository is the one repository here fed by two Api providers, banner and job list.
      this.homeRepositoryProvider = HomeRepository_Factory.create(provideActivityProvider, bannerApiProvider, jobListApiProvider);

      this.homeViewModelProvider = HomeViewModel_Factory.create(MembersInjectors.<HomeViewModel>noOp(), homeRepositoryProvider, provideActivityProvider);

      // housekeepViewModelProvider is shared by this and every later screen injector.
      this.homePageFragmentMembersInjector =  HomePageFragment_MembersInjector.create(housekeepViewModelProvider, homeViewModelProvider);

      this.baseFragmentMembersInjector =BaseFragment_MembersInjector.create(housekeepViewModelProvider);

      // PointUtil_Factory.create() takes no arguments, so PointUtil needs nothing from this graph;
      // a fresh factory is made for each injector that uses it.
      this.collectionActivityMembersInjector = CollectionActivity_MembersInjector.create(PointUtil_Factory.create(), housekeepViewModelProvider);

      this.housekeepFirstActivityMembersInjector = HousekeepFirstActivity_MembersInjector.create(PointUtil_Factory.create(), housekeepViewModelProvider);

      this.housekeepSecondActivityMembersInjector = HousekeepSecondActivity_MembersInjector.create(PointUtil_Factory.create(), housekeepViewModelProvider);

      this.housekeepListApiProvider =HousekeepListApi_Factory.create(MembersInjectors.<HousekeepListApi>noOp(), provideActivityProvider);

      this.housekeepListRepositoryProvider =
        HousekeepListRepository_Factory.create(provideActivityProvider, housekeepListApiProvider);

      // Only HousekeepActivity's injector reads this provider, so it just has to exist before that
      // line.
      this.housekeepListViewModelProvider =
        HousekeepListViewModel_Factory.create(MembersInjectors.<HousekeepListViewModel>noOp(), housekeepListRepositoryProvider, provideActivityProvider);

      this.housekeepActivityMembersInjector =
        HousekeepActivity_MembersInjector.create(PointUtil_Factory.create(), housekeepViewModelProvider, housekeepListViewModelProvider);

      // Here the view model provider comes first and PointUtil second, the reverse of the
      // neighbouring screens; the order must match what LoginActivity_MembersInjector.create
      // expects.
      this.loginActivityMembersInjector =  LoginActivity_MembersInjector.create(housekeepViewModelProvider, PointUtil_Factory.create());

      this.titleBackActivityMembersInjector = TitleBackActivity_MembersInjector.create(PointUtil_Factory.create(), housekeepViewModelProvider);
  }

  /**
   * Each inject overload only forwards to the matching injector built in initialize, which sets
   * the target's injected fields from the providers.
   */
  @Override
  public void inject(MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HomePageFragment fragment) {
      homePageFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseFragment fragment) {
      baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CollectionActivity activity) {
      collectionActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HousekeepFirstActivity activity) {
      housekeepFirstActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HousekeepSecondActivity activity) {
      housekeepSecondActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HousekeepActivity activity) {
      housekeepActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
      loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TitleBackActivity activity) {
      titleBackActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs the component needs; both setters reject null at once through
   * Preconditions.checkNotNull, and each returns the builder for chaining.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A setter left uncalled fails here with IllegalStateException naming the missing class; for
     * example, omitting activityModule(...) reports ActivityModule's canonical name before any
     * provider is created.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
