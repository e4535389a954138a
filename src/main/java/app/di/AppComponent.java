/*
 * Wires the app's dependency graph by hand in Dagger style: the constructor builds every binding
 * as a Provider and wraps most of them in DoubleCheck, so the first get() creates the object and
 * later calls reuse it. Each factory keeps the provider references it is given at construction, so
 * a provider must be assigned before any later factory reads it. inject(AmediaApplication)
 * installs a dispatching injector from injectorFactories(), which maps eight Android classes to
 * injector providers. Each of those providers hands out a new factory whose members injector
 * copies shared singletons into the target's fields and builds per-injection view-model factories.
 * MainActivity and the four fragments each receive their own dispatching injector in the same way.
 */
package app.di;

import android.app.Application;

import app.api.register.RegisterClient;
import app.api.register.RegisterClientFactory;
import app.api.topics.TopicsClient;
import app.api.topics.TopicsClientFactory;
import app.apiconfig.ApiConfig;
import app.apiconfig.ApiConfigProvider;
import app.config.FlavorBuildConfig;
import app.config.ResourceProvider;
import app.config2.RemoteConfigSetup;
import app.config2.RemoteConfigSetupFactory;
import app.device.DeviceInfoFactory;
import app.feed.viewholder.TopicItemViewHolder;
import app.feed.viewmodel.FeedViewModelFactory;
import app.feed.viewmodel.FeedViewModelFactoryProvider;
import app.identity.AppIdentifiers;
import app.identity.AppIdentifiersFactory;
import app.inject.AnalyticsFactory;
import app.logger.Analytics;
import app.logger.CrashlyticsLoggerFactory;
import app.logger.FirebaseLogger;
import app.logger.FirebaseLoggerFactory;
import app.logger.FlurryLogger;
import app.logger.FlurryLoggerFactory;
import app.logger.GossipLogger;
import app.logger.GossipLoggerFactory;
import app.logging.GossipClientFactory;
import app.logging.LoggingService;
import app.network.EReaderAppUtils;
import app.network.AppConfigFactory;
import app.network.UriHelper;
import app.network.UriConfigFactory;
import app.settings.AppPreferences;
import app.settings.IntroPreferencesFactory;
import app.push.NotificationHelper;
import app.push.PushNotifierFactory;
import app.push.PushRegistrationService;
import app.push.PushRegistrationServiceFactory;
import app.repository.ArticleRepository;
import app.repository.ArticleRepositoryFactory;
import app.repository.TopicRepositoryFactory;
import app.repository.TopicRepository;
import app.repository.database.AppDatabaseProvider;
import app.repository.datasource.LocalTopicsDataSourceProvider;
import app.repository.datasource.LocalArticlesDataSource;
import app.repository.datasource.LocalTopicsDataSource;
import app.repository.datasource.LocalArticlesDataSourceProvider;
import app.retrofit.RetrofitProvider;
import app.tabs.MainFactory;
import app.tabs.NewsNavigator;
import app.tabs.TopicViewModel;
import app.tabs.TopicViewModel_Factory;
import app.evvebex.TopicSyncViewModel;
import app.evvebex.TopicSyncViewModelFactory;
import app.evvebex.TopicsViewModel;
import app.evvebex.TopicsViewModelFactory;
import app.topics.ui.FeedAdapter;
import app.ui.viewmodel.ViewModelFactory;
import app.webpage.WebPageViewModel;
import app.webpage.WebPageViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;
import no.pririno.newsapp.device.DeviceInfo;
import no.pririno.newsapp.fcm.AmediaFirebaseMessagingService;
import no.pririno.newsapp.repository.database.AppDatabase;
import no.pririno.newsapp.topicsfeed.MyFeedFragment;
import no.pririno.newsapp.topicsfeed.EvveBexFragment;
import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * Builds the application object graph.
 */
public final class AppComponent implements AppMembersInjector {

    /**
     * The inner members injectors read these fields at injection time, and the constructor assigns
     * all of them; those wrapped in DoubleCheck return one shared instance from every get().
     */
    public Provider<AppPreferences> appPreferencesProvider;
    public Provider<FlavorBuildConfig> flavorBuildConfigProvider;
    public Provider<EReaderAppUtils> eReaderAppUtilsProvider;
    public Provider<ArticleRepository> articleRepositoryProvider;
    public Provider<LocalArticlesDataSource> localArticlesDataSourceProvider;
    public Provider<PushRegistrationService> pushRegistrationServiceProvider;
    public Provider<RegisterClient> registerClientProvider;
    public Provider<NotificationHelper> notificationHelperProvider;
    public Provider<TopicRepository> topicRepositoryProvider;
    public Provider<ResourceProvider> resourceProviderProvider;
    public Provider<LocalTopicsDataSource> localTopicsDataSourceProvider;
    public Provider<AppDatabase> databaseProvider;
    public Provider<TopicsClient> topicsClientProvider;
    public Provider<NewsNavigator> newsNavigatorProvider;
    public Provider<Analytics> analyticsProvider;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<AppIdentifiers> appIdentifiersProvider;
    public Provider<GossipLogger> gossipLoggerProvider;
    public Provider<LoggingService> loggingServiceProvider;
    public Provider<ApiConfig> apiConfigProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<FirebaseLogger> firebaseLoggerProvider;
    public Provider<FlurryLogger> flurryLoggerProvider;
    public Provider<UriHelper> uriHelperProvider;
    public Provider<Application> applicationProvider;
    public Provider<RemoteConfigSetup> remoteConfigSetupProvider;
    public Provider<Integer> remoteConfigDefaultsProvider;

    /**
     * Field initializers run before the constructor body, and each of these eight only stores
     * this, so no graph object is touched yet; every get() on them returns a new injector factory,
     * keyed by target class in injectorFactories().
     */
    public Provider<Object> mainActivityInjector = new MainActivityInjectorProvider(this);
    public Provider<Object> firebaseServiceInjector = new FirebaseServiceInjectorProvider(this);
    public Provider<Object> webPageInjector = new WebPageInjectorProvider(this);
    public Provider<Object> myFeedInjector = new MyFeedInjectorProvider(this);
    public Provider<Object> evveBexInjector = new EvveBexInjectorProvider(this);
    public Provider<Object> topicsSettingsInjector = new TopicsSettingsInjectorProvider(this);
    public Provider<Object> topicItemViewHolderInjector = new TopicItemViewHolderInjectorProvider(this);
    public Provider<Object> feedAdapterInjector = new FeedAdapterInjectorProvider(this);

    // The second parameter is not used.
    public AppComponent(Application application, MainActivityInjectorProvider mainActivityInjectorProvider) {
        // DoubleCheck.provider caches the first get(), so the Integer defaults taken from the
        // holder's static instance are obtained at most once for the whole graph.
        Provider remoteConfigDefaultsProvider = DoubleCheck.provider(RemoteConfigDefaultsProvider.RemoteConfigDefaultsHolder.instance);
        this.remoteConfigDefaultsProvider = remoteConfigDefaultsProvider;
        // RemoteConfigSetup depends only on the defaults, so it is built first; its cached result
        // goes to the navigator, MainActivity, MyFeedFragment, WebPageFragment and the eager call
        // in inject(AmediaApplication).
        Provider remoteConfigSetupFactoryProvider = new RemoteConfigSetupFactory(remoteConfigDefaultsProvider);
        remoteConfigSetupFactoryProvider = DoubleCheck.provider(remoteConfigSetupFactoryProvider);
        this.remoteConfigSetupProvider = remoteConfigSetupFactoryProvider;
        // InstanceFactory returns the given Application on every get(); the raw casts below pass
        // it where a factory such as MainFactory expects a Provider<Context>.
        Provider<Application> applicationProvider = InstanceFactory.create(application);
        this.applicationProvider = applicationProvider;
        Provider resourceProviderProvider = DoubleCheck.provider(FlavorResourcesProvider.FlavorResourcesHolder.instance);
        this.resourceProviderProvider = resourceProviderProvider;
        Provider flavorBuildConfigProvider = DoubleCheck.provider(FlavorConfigProvider.FlavorConfigHolder.instance);
        this.flavorBuildConfigProvider = flavorBuildConfigProvider;
        // Needs both the application and flavor config providers, which are already assigned;
        // statement order in this constructor follows dependency order, because a factory handed a
        // field that is still null would keep that null.
        Provider eReaderAppUtilsFactoryProvider = new AppConfigFactory((Provider) applicationProvider, flavorBuildConfigProvider);
        eReaderAppUtilsFactoryProvider = DoubleCheck.provider(eReaderAppUtilsFactoryProvider);
        this.eReaderAppUtilsProvider = eReaderAppUtilsFactoryProvider;
        UriConfigFactory uriConfigFactory = new UriConfigFactory(this.flavorBuildConfigProvider);
        this.uriHelperProvider = DoubleCheck.provider((Provider) uriConfigFactory);
        // The Flurry and Firebase logger providers are not wrapped in DoubleCheck, so each get()
        // goes back to the factory; in this class only the analytics factory receives them.
        this.flurryLoggerProvider = new FlurryLoggerFactory((Provider) this.applicationProvider, flavorBuildConfigProvider);
        this.firebaseLoggerProvider = new FirebaseLoggerFactory((Provider) this.applicationProvider);
        // This one cached Retrofit provider is handed to the gossip, topics and register client
        // factories, so all three reach the same Retrofit instance.
        Provider retrofitFactoryProvider = new RetrofitProvider(this.flavorBuildConfigProvider);
        retrofitFactoryProvider = DoubleCheck.provider(retrofitFactoryProvider);
        this.retrofitProvider = retrofitFactoryProvider;
        // ApiConfig is likewise cached and shared by those same three client factories.
        Provider apiConfigProvider =
                new ApiConfigProvider((Provider) this.flavorBuildConfigProvider);
        apiConfigProvider = DoubleCheck.provider(apiConfigProvider);
        this.apiConfigProvider = apiConfigProvider;

        // The cached gossip client serves as the LoggingService binding and also feeds the gossip
        // logger below.
        Provider gossipClientProvider = DoubleCheck.provider(GossipClientFactory.create(this.retrofitProvider, apiConfigProvider));
        this.loggingServiceProvider = gossipClientProvider;

        // One shared instance feeds both the gossip logger and the analytics.
        CrashlyticsLoggerFactory crashlyticsLoggerFactory = CrashlyticsLoggerFactory.Holder.INSTANCE;
        this.gossipLoggerProvider = new GossipLoggerFactory((Provider) gossipClientProvider,
                crashlyticsLoggerFactory);

        // Identifiers are cached and read by device info, analytics and push registration, so all
        // three get the same instance.
        Provider appIdentifiersFactoryProvider = new AppIdentifiersFactory((Provider) applicationProvider);
        appIdentifiersFactoryProvider = DoubleCheck.provider(appIdentifiersFactoryProvider);
        this.appIdentifiersProvider = appIdentifiersFactoryProvider;
        Provider deviceInfoFactoryProvider = new DeviceInfoFactory(this.flavorBuildConfigProvider,
                appIdentifiersFactoryProvider);
        deviceInfoFactoryProvider = DoubleCheck.provider(deviceInfoFactoryProvider);
        this.deviceInfoProvider = deviceInfoFactoryProvider;

        // Analytics combines the four loggers with device info and identifiers, so each of them is
        // built before this point; caching makes this the single Analytics handed to repositories,
        // the navigator, push code, view models and injected fields.
        Provider analyticsFactoryProvider =
                new AnalyticsFactory(this.flurryLoggerProvider, this.firebaseLoggerProvider, crashlyticsLoggerFactory,
                        this.gossipLoggerProvider, this.deviceInfoProvider, this.appIdentifiersProvider);
        analyticsFactoryProvider = DoubleCheck.provider(analyticsFactoryProvider);
        this.analyticsProvider = analyticsFactoryProvider;

        // The navigator needs analytics, so it is built after analyticsProvider.
        Provider mainFactoryProvider =
                new MainFactory((Provider) this.applicationProvider, this.resourceProviderProvider,
                        this.remoteConfigSetupProvider, this.eReaderAppUtilsProvider,
                        this.uriHelperProvider, this.analyticsProvider);
        // Cached, so MainActivity, all four fragments and the feed view-model factories receive
        // the same NewsNavigator.
        mainFactoryProvider = DoubleCheck.provider(mainFactoryProvider);
        this.newsNavigatorProvider = mainFactoryProvider;
        Provider topicsClientFactoryProvider = new TopicsClientFactory(
                this.retrofitProvider, this.apiConfigProvider);
        this.topicsClientProvider = DoubleCheck.provider(topicsClientFactoryProvider);

        // The database is cached, and both local data sources are built from this same provider;
        // the two data source providers themselves are not cached.
        Provider databaseProvider = new AppDatabaseProvider((Provider) this.applicationProvider);
        databaseProvider = DoubleCheck.provider(databaseProvider);
        this.databaseProvider = databaseProvider;
        this.localTopicsDataSourceProvider =
                new LocalTopicsDataSourceProvider(this.databaseProvider);

        // Needs the topics client and local topics source, both assigned above; caching makes it
        // one repository shared by push code, every view-model factory and WebPageFragment's eager
        // get().
        Provider topicRepositoryFactoryProvider =
                new TopicRepositoryFactory(this.topicsClientProvider, this.localTopicsDataSourceProvider,
                        this.analyticsProvider);
        topicRepositoryFactoryProvider = DoubleCheck.provider(topicRepositoryFactoryProvider);
        // The cast assumes TopicRepositoryFactory yields a TopicRepository.
        this.topicRepositoryProvider = (Provider<TopicRepository>) topicRepositoryFactoryProvider;

        // Built after the navigator and topic repository it takes; the cached result is the
        // NotificationHelper forced in inject(AmediaApplication) and given to the messaging
        // service, TopicsSettingsFragment and TopicItemViewHolder.
        Provider pushNotifierFactoryProvider = new PushNotifierFactory(
                (Provider) this.applicationProvider,
                (Provider) this.newsNavigatorProvider, this.analyticsProvider, this.resourceProviderProvider, this.topicRepositoryProvider);
        pushNotifierFactoryProvider = DoubleCheck.provider(pushNotifierFactoryProvider);
        this.notificationHelperProvider = pushNotifierFactoryProvider;

        Provider registerClientFactoryProvider = new RegisterClientFactory(
                this.retrofitProvider,
                this.apiConfigProvider);
        registerClientFactoryProvider = DoubleCheck.provider(registerClientFactoryProvider);
        this.registerClientProvider = registerClientFactoryProvider;

        // The push registration service uses the register client built just above.
        Provider pushRegistrationServiceFactoryProvider =
                new PushRegistrationServiceFactory(this.deviceInfoProvider, this.appIdentifiersProvider,
                        this.topicRepositoryProvider,
                        this.registerClientProvider, this.analyticsProvider);
        // Cached, so the application, the messaging service and the topic sync view-model factory
        // all reach one PushRegistrationService.
        pushRegistrationServiceFactoryProvider = DoubleCheck.provider(pushRegistrationServiceFactoryProvider);
        this.pushRegistrationServiceProvider = pushRegistrationServiceFactoryProvider;
        this.localArticlesDataSourceProvider =
                new LocalArticlesDataSourceProvider(this.databaseProvider);

        // Reads from the topics client and both local sources; cached and shared by the feed,
        // topics and web-page view-model factories.
        Provider articleRepositoryFactoryProvider =
                new ArticleRepositoryFactory(this.topicsClientProvider, this.localTopicsDataSourceProvider,
                        this.localArticlesDataSourceProvider, this.analyticsProvider);
        articleRepositoryFactoryProvider = DoubleCheck.provider(articleRepositoryFactoryProvider);
        this.articleRepositoryProvider = (Provider<ArticleRepository>) articleRepositoryFactoryProvider;
        // IntroPreferencesFactory yields the AppPreferences binding; caching gives MyFeedFragment
        // and EvveBexFragment one shared preferences object.
        Provider appPreferencesFactoryProvider =
                new IntroPreferencesFactory((Provider) this.applicationProvider);
        appPreferencesFactoryProvider = DoubleCheck.provider(appPreferencesFactoryProvider);
        this.appPreferencesProvider = appPreferencesFactoryProvider;
    }

    // ---------------------------------

    @Override
    public void inject(AmediaApplication application) {
        // Runs first so the application holds its dispatching injector; the cached gets below then
        // create their objects while the application is injected rather than at first use
        // elsewhere.
        DaggerApplication_MembersInjector.injectAndroidInjector(application, injectorFactories());
        // Created eagerly; these two results are not stored.
        remoteConfigSetupProvider.get();
        notificationHelperProvider.get();
        // Because the provider is cached, this is the same instance the messaging service injector
        // assigns later.
        application.firebasePushRegistrationService = pushRegistrationServiceProvider.get();
    }

    /**
     * Makes a new map and a new dispatching injector on every call, which happens for the
     * application, MainActivity and each fragment injection; a class not listed here has no
     * factory in that dispatcher.
     */
    public final DispatchingAndroidInjector<Object> injectorFactories() {
        Map injectors = new LinkedHashMap(8);
        injectors.put(MainActivity.class, mainActivityInjector);
        injectors.put(AmediaFirebaseMessagingService.class, firebaseServiceInjector);
        injectors.put(WebPageFragment.class, webPageInjector);
        injectors.put(MyFeedFragment.class, myFeedInjector);
        injectors.put(EvveBexFragment.class, evveBexInjector);
        injectors.put(TopicsSettingsFragment.class, topicsSettingsInjector);
        injectors.put(TopicItemViewHolder.class, topicItemViewHolderInjector);
        injectors.put(FeedAdapter.class, feedAdapterInjector);
        // With eight entries the size is never zero, so the unmodifiable view is what gets passed;
        // the empty-map branch applies only to an empty map.
        Map factories =
                injectors.size() != 0 ? Collections.unmodifiableMap(injectors) :
                        Collections.emptyMap();
        // The second map handed to the dispatching injector is always empty.
        Map bindings = Collections.emptyMap();
        return DispatchingAndroidInjector_Factory.newInstance(factories, bindings);
    }

    // ---------------------------------
    // Member Injectors
    // ---------------------------------


    public final class FirebaseServiceMembersInjector implements AndroidInjector<AmediaFirebaseMessagingService> {
        /**
         * Holds no state; every field its inject sets comes from the component's cached providers.
         */
        public FirebaseServiceMembersInjector(AmediaFirebaseMessagingService instance) {

        }

        @Override
        public void inject(AmediaFirebaseMessagingService instance) {
            // The service receives the cached registration service, push notifier and analytics.
            instance.firebasePushRegistrationService = pushRegistrationServiceProvider.get();
            instance.notificationUtil = notificationHelperProvider.get();
            instance.logger = analyticsProvider.get();
        }
    }

    /**
     * Each members injector builds its own TopicViewModel factory; the activity also receives a
     * dispatching injector from injectorFactories().
     */
    public final class MainActivityMembersInjector implements AndroidInjector<MainActivity> {
        public Provider<TopicViewModel> topicViewModelProvider;

        public MainActivityMembersInjector(MainActivity instance) {
            Provider topicViewModelFactoryProvider =
                    new TopicViewModel_Factory(topicRepositoryProvider,
                            analyticsProvider);
            this.topicViewModelProvider = topicViewModelFactoryProvider;
        }

        @Override
        public void inject(MainActivity instance) {
            instance.androidInjector = injectorFactories();
            instance.navigator = newsNavigatorProvider.get();
            instance.remoteConfig = remoteConfigSetupProvider.get();
            // DoubleCheck.lazy calls the provider at most once, on the first Lazy.get(), so the
            // view model is created when the ViewModelFactory first asks for it rather than during
            // injection.
            instance.viewModelFactory = new ViewModelFactory<TopicViewModel>(
                    DoubleCheck.lazy(topicViewModelProvider));
        }
    }

    /**
     * Unlike the other view-model factories, this one also receives the push registration service
     * besides the topic repository and analytics.
     */
    public final class TopicsSettingsMembersInjector implements AndroidInjector<TopicsSettingsFragment> {
        public Provider<TopicSyncViewModel> topicSyncViewModelProvider;

        public TopicsSettingsMembersInjector(TopicsSettingsFragment instance) {
            Provider topicSyncViewModelFactoryProvider =
                    new TopicSyncViewModelFactory(topicRepositoryProvider, analyticsProvider, pushRegistrationServiceProvider);
            this.topicSyncViewModelProvider = topicSyncViewModelFactoryProvider;
        }

        @Override
        public void inject(TopicsSettingsFragment instance) {
            // The fragment gets a dispatching injector newly built by injectorFactories().
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorFactories());
            instance.viewModelFactory = new ViewModelFactory<TopicSyncViewModel>(
                    DoubleCheck.lazy(topicSyncViewModelProvider));
            instance.notificationUtil = notificationHelperProvider.get();
            instance.navigation = newsNavigatorProvider.get();
            instance.logger = analyticsProvider.get();
        }
    }

    /**
     * Here the FeedViewModelFactory itself is the injected value; it is cached per members
     * injector, and because each create() makes a new members injector, each fragment injection
     * gets its own factory.
     */
    public final class EvveBexMembersInjector implements AndroidInjector<EvveBexFragment> {
        public Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

        public EvveBexMembersInjector(EvveBexFragment instance) {
            Provider feedViewModelFactoryProvider =
                    new FeedViewModelFactoryProvider(topicRepositoryProvider,
                            articleRepositoryProvider,
                            (Provider) newsNavigatorProvider);
            this.feedViewModelFactoryProvider = DoubleCheck.provider(feedViewModelFactoryProvider);
        }

        @Override
        public void inject(EvveBexFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorFactories());
            instance.viewModelFactory = feedViewModelFactoryProvider.get();
            instance.navigation = newsNavigatorProvider.get();
            instance.logger = analyticsProvider.get();
            instance.amediaSharedPreferences = appPreferencesProvider.get();
        }
    }

    /**
     * Wraps the TopicsViewModel provider in a ViewModelFactory through DoubleCheck.lazy, as
     * MainActivity does, and also hands the fragment preferences and remote config.
     */
    public final class MyFeedMembersInjector implements AndroidInjector<MyFeedFragment> {
        public Provider<TopicsViewModel> topicsViewModelProvider;

        public MyFeedMembersInjector(MyFeedFragment instance) {
            Provider topicsViewModelFactoryProvider =
                    new TopicsViewModelFactory(topicRepositoryProvider, articleRepositoryProvider,
                            (Provider) newsNavigatorProvider);
            this.topicsViewModelProvider = topicsViewModelFactoryProvider;
        }

        @Override
        public void inject(MyFeedFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorFactories());
            instance.viewModelFactory =
                    new ViewModelFactory<TopicsViewModel>(DoubleCheck.lazy(topicsViewModelProvider));
            instance.navigator = newsNavigatorProvider.get();
            instance.logger = analyticsProvider.get();
            instance.amediaSharedPreferences = appPreferencesProvider.get();
            instance.remoteConfig = remoteConfigSetupProvider.get();
        }
    }

    /**
     * Only the WebPageViewModel is created lazily; the other injected fields all come from cached
     * graph providers read at inject time.
     */
    public final class WebPageMembersInjector implements AndroidInjector<WebPageFragment> {
        public Provider<WebPageViewModel> webPageViewModelProvider;

        public WebPageMembersInjector(WebPageFragment instance) {
            Provider webPageViewModelFactoryProvider =
                    new WebPageViewModelFactory(topicRepositoryProvider, articleRepositoryProvider,
                            analyticsProvider);
            this.webPageViewModelProvider = webPageViewModelFactoryProvider;
        }

        @Override
        public void inject(WebPageFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorFactories());
            instance.flavorBuildConfig = flavorBuildConfigProvider.get();
            instance.uriUtils = uriHelperProvider.get();
            instance.logger = analyticsProvider.get();
            instance.navigation = newsNavigatorProvider.get();
            instance.remoteConfig = remoteConfigSetupProvider.get();
            // Created eagerly; the result is not stored.
            topicRepositoryProvider.get();
            instance.viewModelFactory =
                    new ViewModelFactory<WebPageViewModel>(DoubleCheck.lazy(webPageViewModelProvider));
        }
    }

    /**
     * Injects only the notification helper and gives the view holder no dispatching injector.
     */
    public final class TopicItemViewHolderMembersInjector implements AndroidInjector<TopicItemViewHolder> {

        public TopicItemViewHolderMembersInjector(TopicItemViewHolder instance) {
        }

        @Override
        public void inject(TopicItemViewHolder instance) {
            instance.notificationHelper = notificationHelperProvider.get();
        }
    }

    /**
     * Registered in injectorFactories(), but its inject sets no fields on the adapter.
     */
    public final class FeedAdapterMembersInjector implements AndroidInjector<FeedAdapter> {

        public FeedAdapterMembersInjector(FeedAdapter instance) {
        }

        @Override
        public void inject(FeedAdapter instance) {

        }
    }

    // ---------------------------------
    // Injector Factories
    // ---------------------------------

    public final class MainActivityInjectorFactory implements AndroidInjector.Factory<MainActivity> {

        @Override
        public AndroidInjector<MainActivity> create(MainActivity instance) {
            // A new members injector is made on each injection, so its viewModel provider is not
            // shared between activity instances.
            return new MainActivityMembersInjector(instance);
        }
    }

    /**
     * Each create() returns a new stateless members injector that reads the component's cached
     * providers.
     */
    public final class FirebaseServiceInjectorFactory
            implements AndroidInjector.Factory<AmediaFirebaseMessagingService> {

        @Override
        public AndroidInjector<AmediaFirebaseMessagingService> create(AmediaFirebaseMessagingService instance) {
            return new FirebaseServiceMembersInjector(instance);
        }
    }

    /**
     * A new members injector per create() means a new WebPageViewModel factory and Lazy for each
     * fragment injection.
     */
    public final class WebPageInjectorFactory implements AndroidInjector.Factory<WebPageFragment> {

        @Override
        public AndroidInjector<WebPageFragment> create(WebPageFragment instance) {
            return new WebPageMembersInjector(instance);
        }
    }

    public final class MyFeedInjectorFactory implements AndroidInjector.Factory<MyFeedFragment> {

        @Override
        public AndroidInjector<MyFeedFragment> create(MyFeedFragment instance) {
            return new MyFeedMembersInjector(instance);
        }
    }

    /**
     * Returns a new members injector, so each injection also gets a new cached
     * FeedViewModelFactory.
     */
    public final class EvveBexInjectorFactory implements AndroidInjector.Factory<EvveBexFragment> {

        @Override
        public AndroidInjector<EvveBexFragment> create(EvveBexFragment instance) {
            return new EvveBexMembersInjector(instance);
        }
    }

    public final class TopicsSettingsInjectorFactory implements AndroidInjector.Factory<TopicsSettingsFragment> {

        @Override
        public AndroidInjector<TopicsSettingsFragment> create(
                TopicsSettingsFragment instance) {
            return new TopicsSettingsMembersInjector(instance);
        }
    }

    /**
     * Each create() returns a new members injector that only sets the notification helper.
     */
    public final class TopicItemViewHolderInjectorFactory implements AndroidInjector.Factory<TopicItemViewHolder> {

        @Override
        public AndroidInjector<TopicItemViewHolder> create(TopicItemViewHolder instance) {
            return new TopicItemViewHolderMembersInjector(instance);
        }
    }

    public final class FeedAdapterInjectorFactory implements AndroidInjector.Factory<FeedAdapter> {

        @Override
        public AndroidInjector<FeedAdapter> create(FeedAdapter instance) {
            return new FeedAdapterMembersInjector(instance);
        }
    }
}
