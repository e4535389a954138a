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
import app.push.TrackerFactory;
import app.repository.ArticleRepository;
import app.repository.ArticleRepositoryFactory;
import app.repository.ArticleSourceFactory;
import app.repository.TopicRepository;
import app.repository.database.AppDatabaseProvider;
import app.repository.datasource.FeedDaoProvider;
import app.repository.datasource.LocalArticlesDataSource;
import app.repository.datasource.LocalTopicsDataSource;
import app.repository.datasource.TopicDaoProvider;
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
 * Builds the application object graph. Field names often differ from the types they hold, so match
 * fields by their type, not their name.
 */
public final class AppComponent implements AppMembersInjector {

    public Provider<AppPreferences> mediaProvider;
    public Provider<FlavorBuildConfig> settingsProvider;
    public Provider<EReaderAppUtils> repositoryProvider;
    public Provider<ArticleRepository> feedCacheProvider;
    public Provider<LocalArticlesDataSource> topicDaoProvider;
    public Provider<PushRegistrationService> pushRepositoryProvider;
    public Provider<RegisterClient> sessionRepositoryProvider;
    public Provider<NotificationHelper> topicRepositoryProvider;
    public Provider<TopicRepository> cacheProvider;
    public Provider<ResourceProvider> preferencesProvider;
    public Provider<LocalTopicsDataSource> feedDaoProvider;
    public Provider<AppDatabase> databaseProvider;
    public Provider<TopicsClient> pageRepositoryProvider;
    public Provider<NewsNavigator> mainViewModelProvider;
    public Provider<Analytics> userProvider;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<AppIdentifiers> networkProvider;
    public Provider<GossipLogger> topicProvider;
    public Provider<LoggingService> articleRepositoryProvider;
    public Provider<ApiConfig> articleProvider;
    public Provider<Retrofit> httpClientProvider;
    public Provider<FirebaseLogger> feedSettingsProvider;
    public Provider<FlurryLogger> feedProvider;
    public Provider<UriHelper> newsServiceProvider;
    public Provider<Application> applicationProvider;
    public Provider<RemoteConfigSetup> sessionProvider;
    public Provider<Integer> integerProvider;

    /**
     * These injector providers capture this component and create inner factories only when asked,
     * so they can be set before the constructor body runs.
     */
    public Provider<Object> mainActivityInjector = new MainActivityInjectorProvider(this);
    public Provider<Object> firebaseServiceInjector = new FirebaseServiceInjectorProvider(this);
    public Provider<Object> webPageInjector = new WebPageInjectorProvider(this);
    public Provider<Object> myFeedInjector = new MyFeedInjectorProvider(this);
    public Provider<Object> evveBexInjector = new EvveBexInjectorProvider(this);
    public Provider<Object> topicsSettingsInjector = new TopicsSettingsInjectorProvider(this);
    public Provider<Object> settingsInjector = new SettingsFragmentInjectorProvider(this);
    public Provider<Object> pageInjector = new PageInjectorProvider(this);

    // The second parameter is not used.
    public AppComponent(Application application, MainActivityInjectorProvider mainActivityInjectorProvider) {
        // Providers wrapped in DoubleCheck.provider create their value once and return the same
        // instance afterwards; unwrapped factories create a new value on every get().
        Provider remoteConfigDefaultsProvider = DoubleCheck.provider(RemoteConfigDefaultsProvider.RemoteConfigDefaultsHolder.instance);
        this.integerProvider = remoteConfigDefaultsProvider;
        Provider remoteConfigSetupFactoryProvider = new RemoteConfigSetupFactory(remoteConfigDefaultsProvider);
        remoteConfigSetupFactoryProvider = DoubleCheck.provider(remoteConfigSetupFactoryProvider);
        this.sessionProvider = remoteConfigSetupFactoryProvider;
        Provider<Application> applicationProvider = InstanceFactory.create(application);
        this.applicationProvider = applicationProvider;
        Provider resourceProviderProvider = DoubleCheck.provider(FlavorResourcesProvider.FlavorResourcesHolder.instance);
        this.preferencesProvider = resourceProviderProvider;
        Provider settingsProvider = DoubleCheck.provider(FlavorConfigProvider.FlavorConfigHolder.instance);
        this.settingsProvider = settingsProvider;
        // Each provider has to be created before any provider that takes it as an argument, so
        // moving a block above its dependencies would pass in an unset field.
        Provider eReaderAppUtilsFactoryProvider = new AppConfigFactory((Provider) applicationProvider, settingsProvider);
        eReaderAppUtilsFactoryProvider = DoubleCheck.provider(eReaderAppUtilsFactoryProvider);
        this.repositoryProvider = eReaderAppUtilsFactoryProvider;
        UriConfigFactory newsServiceProvider = new UriConfigFactory(this.settingsProvider);
        this.newsServiceProvider = DoubleCheck.provider((Provider) newsServiceProvider);
        // Not wrapped, so each consumer receives its own FlurryLogger.
        this.feedProvider = new FlurryLoggerFactory((Provider) this.applicationProvider, settingsProvider);
        // Also unwrapped, so a new FirebaseLogger is made on each get().
        this.feedSettingsProvider = new FirebaseLoggerFactory((Provider) this.applicationProvider);
        Provider retrofitFactoryProvider = new RetrofitProvider(this.settingsProvider);
        retrofitFactoryProvider = DoubleCheck.provider(retrofitFactoryProvider);
        this.httpClientProvider = retrofitFactoryProvider;
        Provider apiConfigProvider =
                new ApiConfigProvider((Provider) this.settingsProvider);
        apiConfigProvider = DoubleCheck.provider(apiConfigProvider);
        this.articleProvider = apiConfigProvider;

        // The gossip client shares the single HTTP client and API config providers.
        Provider gossipClientProvider = DoubleCheck.provider(GossipClientFactory.create(this.httpClientProvider, apiConfigProvider));
        this.articleRepositoryProvider = gossipClientProvider;

        // One shared instance feeds both the gossip logger and the analytics.
        CrashlyticsLoggerFactory crashlyticsLoggerFactory = CrashlyticsLoggerFactory.Holder.INSTANCE;
        // The gossip logger itself is not cached, but the client it wraps is.
        this.topicProvider = new GossipLoggerFactory((Provider) gossipClientProvider,
                crashlyticsLoggerFactory);

        Provider<Application> applicationProvider2 = this.applicationProvider;
        Provider appIdentifiersFactoryProvider = new AppIdentifiersFactory((Provider) applicationProvider2);
        appIdentifiersFactoryProvider = DoubleCheck.provider(appIdentifiersFactoryProvider);
        this.networkProvider = appIdentifiersFactoryProvider;
        Provider deviceInfoFactoryProvider = new DeviceInfoFactory(this.settingsProvider,
                appIdentifiersFactoryProvider);
        deviceInfoFactoryProvider = DoubleCheck.provider(deviceInfoFactoryProvider);
        this.deviceInfoProvider = deviceInfoFactoryProvider;

        // Analytics must come after the loggers, device info and identifiers it depends on.
        Provider analyticsFactoryProvider =
                new AnalyticsFactory(this.feedProvider, this.feedSettingsProvider, crashlyticsLoggerFactory,
                        this.topicProvider, this.deviceInfoProvider, this.networkProvider);
        analyticsFactoryProvider = DoubleCheck.provider(analyticsFactoryProvider);
        this.userProvider = analyticsFactoryProvider;

        // The navigator needs analytics, so it is built after userProvider.
        Provider mainViewModelFactoryProvider =
                new MainFactory((Provider) this.applicationProvider, this.preferencesProvider,
                        this.sessionProvider, this.repositoryProvider,
                        this.newsServiceProvider, this.userProvider);
        mainViewModelFactoryProvider = DoubleCheck.provider(mainViewModelFactoryProvider);
        this.mainViewModelProvider = mainViewModelFactoryProvider;
        Provider topicsClientFactoryProvider = new TopicsClientFactory(
                this.httpClientProvider, this.articleProvider);
        this.pageRepositoryProvider = DoubleCheck.provider(topicsClientFactoryProvider);

        Provider databaseProvider = new AppDatabaseProvider((Provider) this.applicationProvider);
        databaseProvider = DoubleCheck.provider(databaseProvider);
        this.databaseProvider = databaseProvider;
        // Both DAO providers are unwrapped, but they draw on the one cached database.
        this.feedDaoProvider =
                new FeedDaoProvider(this.databaseProvider);

        Provider articleSourceFactoryProvider =
                new ArticleSourceFactory(this.pageRepositoryProvider, this.feedDaoProvider,
                        this.userProvider);
        articleSourceFactoryProvider = DoubleCheck.provider(articleSourceFactoryProvider);
        // The cast assumes ArticleSourceFactory yields a TopicRepository.
        this.cacheProvider = (Provider<TopicRepository>) articleSourceFactoryProvider;

        // The push notifier needs the navigator and the topic repository, so this block has to
        // follow both.
        Provider pushNotifierFactoryProvider = new PushNotifierFactory(
                (Provider) this.applicationProvider,
                (Provider) this.mainViewModelProvider, this.userProvider, this.preferencesProvider, this.cacheProvider);
        pushNotifierFactoryProvider = DoubleCheck.provider(pushNotifierFactoryProvider);
        this.topicRepositoryProvider = pushNotifierFactoryProvider;

        Provider requestHandlerFactoryProvider = new RegisterClientFactory(
                this.httpClientProvider,
                this.articleProvider);
        requestHandlerFactoryProvider = DoubleCheck.provider(requestHandlerFactoryProvider);
        this.sessionRepositoryProvider = requestHandlerFactoryProvider;

        // The tracker uses the register client built just above.
        Provider trackerFactoryProvider =
                new TrackerFactory(this.deviceInfoProvider, this.networkProvider,
                        this.cacheProvider,
                        this.sessionRepositoryProvider, this.userProvider);
        trackerFactoryProvider = DoubleCheck.provider(trackerFactoryProvider);
        this.pushRepositoryProvider = trackerFactoryProvider;
        this.topicDaoProvider =
                new TopicDaoProvider(this.databaseProvider);

        Provider articleRepositoryFactoryProvider =
                new ArticleRepositoryFactory(this.pageRepositoryProvider, this.feedDaoProvider,
                        this.topicDaoProvider, this.userProvider);
        articleRepositoryFactoryProvider = DoubleCheck.provider(articleRepositoryFactoryProvider);
        // The cast assumes ArticleRepositoryFactory yields an ArticleRepository.
        this.feedCacheProvider = (Provider<ArticleRepository>) articleRepositoryFactoryProvider;
        Provider appPreferencesFactoryProvider =
                new IntroPreferencesFactory((Provider) this.applicationProvider);
        appPreferencesFactoryProvider = DoubleCheck.provider(appPreferencesFactoryProvider);
        this.mediaProvider = appPreferencesFactoryProvider;
    }

    // ---------------------------------

    @Override
    public void inject(AmediaApplication application) {
        // Each call to injectorFactories builds a new dispatching injector over the same eight
        // shared providers.
        DaggerApplication_MembersInjector.injectAndroidInjector(application, injectorFactories());
        // Created eagerly; these two results are not stored.
        sessionProvider.get();
        topicRepositoryProvider.get();
        application.firebasePushRegistrationService = pushRepositoryProvider.get();
    }

    public final DispatchingAndroidInjector<Object> injectorFactories() {
        // Sized for the eight entries below; a class added here needs a matching provider field.
        Map injectors = new LinkedHashMap(8);
        injectors.put(MainActivity.class, mainActivityInjector);
        injectors.put(AmediaFirebaseMessagingService.class, firebaseServiceInjector);
        injectors.put(WebPageFragment.class, webPageInjector);
        injectors.put(MyFeedFragment.class, myFeedInjector);
        injectors.put(EvveBexFragment.class, evveBexInjector);
        injectors.put(TopicsSettingsFragment.class, topicsSettingsInjector);
        injectors.put(TopicItemViewHolder.class, settingsInjector);
        injectors.put(FeedAdapter.class, pageInjector);
        // The map is never empty here, so in practice the unmodifiable branch is always taken.
        Map factories =
                injectors.size() != 0 ? Collections.unmodifiableMap(injectors) :
                        Collections.emptyMap();
        // No string-keyed bindings are registered.
        Map bindings = Collections.emptyMap();
        return DispatchingAndroidInjector_Factory.newInstance(factories, bindings);
    }

    // ---------------------------------
    // Member Injectors
    // ---------------------------------


    public final class FirebaseServiceMembersInjector implements AndroidInjector<AmediaFirebaseMessagingService> {
        public FirebaseServiceMembersInjector(AmediaFirebaseMessagingService instance) {

        }

        @Override
        public void inject(AmediaFirebaseMessagingService instance) {
            // The service receives the cached tracker, push notifier and analytics instances.
            instance.firebasePushRegistrationService = pushRepositoryProvider.get();
            instance.notificationUtil = topicRepositoryProvider.get();
            instance.logger = userProvider.get();
        }
    }

    public final class MainActivityMembersInjector implements AndroidInjector<MainActivity> {
        public Provider<TopicViewModel> presenter;

        public MainActivityMembersInjector(MainActivity instance) {
            // Not wrapped, so each lazy value it backs gets a fresh TopicViewModel.
            Provider topicViewModelFactoryProvider =
                    new TopicViewModel_Factory(cacheProvider,
                            userProvider);
            this.presenter = topicViewModelFactoryProvider;
        }

        @Override
        public void inject(MainActivity instance) {
            // Every injected host receives its own dispatching injector so that its children can
            // be injected.
            instance.androidInjector = injectorFactories();
            instance.navigator = mainViewModelProvider.get();
            instance.remoteConfig = sessionProvider.get();
            // DoubleCheck.lazy puts off building the view model until the factory first asks for
            // it, and then keeps that one instance.
            instance.viewModelFactory = new ViewModelFactory<TopicViewModel>(
                    DoubleCheck.lazy(presenter));
        }
    }

    public final class TopicsSettingsMembersInjector implements AndroidInjector<TopicsSettingsFragment> {
        public Provider<TopicSyncViewModel> presenter;

        public TopicsSettingsMembersInjector(TopicsSettingsFragment instance) {
            Provider topicSyncViewModelFactoryProvider =
                    new TopicSyncViewModelFactory(cacheProvider, userProvider, pushRepositoryProvider);
            this.presenter = topicSyncViewModelFactoryProvider;
        }

        @Override
        public void inject(TopicsSettingsFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorFactories());
            instance.viewModelFactory = new ViewModelFactory<TopicSyncViewModel>(
                    DoubleCheck.lazy(presenter));
            instance.notificationUtil = topicRepositoryProvider.get();
            instance.navigation = mainViewModelProvider.get();
            instance.logger = userProvider.get();
        }
    }

    public final class EvveBexMembersInjector implements AndroidInjector<EvveBexFragment> {
        public Provider<FeedViewModelFactory> presenter;

        public EvveBexMembersInjector(EvveBexFragment instance) {
            Provider feedViewModelFactoryProvider =
                    new FeedViewModelFactoryProvider(cacheProvider,
                            feedCacheProvider,
                            (Provider) mainViewModelProvider);
            // Cached per injector, so an injected fragment gets one shared view-model factory
            // instance.
            this.presenter = DoubleCheck.provider(feedViewModelFactoryProvider);
        }

        @Override
        public void inject(EvveBexFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorFactories());
            instance.viewModelFactory = presenter.get();
            instance.navigation = mainViewModelProvider.get();
            instance.logger = userProvider.get();
            instance.amediaSharedPreferences = mediaProvider.get();
        }
    }

    public final class MyFeedMembersInjector implements AndroidInjector<MyFeedFragment> {
        public Provider<TopicsViewModel> presenter;

        public MyFeedMembersInjector(MyFeedFragment instance) {
            Provider topicsViewModelFactoryProvider =
                    new TopicsViewModelFactory(cacheProvider, feedCacheProvider,
                            (Provider) mainViewModelProvider);
            this.presenter = topicsViewModelFactoryProvider;
        }

        @Override
        public void inject(MyFeedFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorFactories());
            instance.viewModelFactory =
                    new ViewModelFactory<TopicsViewModel>(DoubleCheck.lazy(presenter));
            instance.navigator = mainViewModelProvider.get();
            instance.logger = userProvider.get();
            instance.amediaSharedPreferences = mediaProvider.get();
            instance.remoteConfig = sessionProvider.get();
        }
    }

    public final class WebPageMembersInjector implements AndroidInjector<WebPageFragment> {
        public Provider<WebPageViewModel> presenter;

        public WebPageMembersInjector(WebPageFragment instance) {
            Provider webPageViewModelFactoryProvider =
                    new WebPageViewModelFactory(cacheProvider, feedCacheProvider,
                            userProvider);
            this.presenter = webPageViewModelFactoryProvider;
        }

        @Override
        public void inject(WebPageFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorFactories());
            instance.flavorBuildConfig = settingsProvider.get();
            instance.uriUtils = newsServiceProvider.get();
            instance.logger = userProvider.get();
            instance.navigation = mainViewModelProvider.get();
            instance.remoteConfig = sessionProvider.get();
            // Created eagerly; the result is not stored.
            cacheProvider.get();
            instance.viewModelFactory =
                    new ViewModelFactory<WebPageViewModel>(DoubleCheck.lazy(presenter));
        }
    }

    public final class SettingsMembersInjector implements AndroidInjector<TopicItemViewHolder> {

        public SettingsMembersInjector(TopicItemViewHolder instance) {
        }

        @Override
        public void inject(TopicItemViewHolder instance) {
            instance.dataSource = topicRepositoryProvider.get();
        }
    }

    public final class PageMembersInjector implements AndroidInjector<FeedAdapter> {

        public PageMembersInjector(FeedAdapter instance) {
        }

        /**
         * FeedAdapter has no members to inject; registering it lets injection of the adapter go
         * through without error.
         */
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
            // A new members injector is made on each injection, so its presenter provider is not
            // shared between activity instances.
            return new MainActivityMembersInjector(instance);
        }
    }

    public final class FirebaseServiceInjectorFactory
            implements AndroidInjector.Factory<AmediaFirebaseMessagingService> {

        @Override
        public AndroidInjector<AmediaFirebaseMessagingService> create(AmediaFirebaseMessagingService instance) {
            return new FirebaseServiceMembersInjector(instance);
        }
    }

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

    public final class SettingsInjectorFactory implements AndroidInjector.Factory<TopicItemViewHolder> {

        @Override
        public AndroidInjector<TopicItemViewHolder> create(TopicItemViewHolder instance) {
            return new SettingsMembersInjector(instance);
        }
    }

    public final class PageInjectorFactory implements AndroidInjector.Factory<FeedAdapter> {

        @Override
        public AndroidInjector<FeedAdapter> create(FeedAdapter instance) {
            return new PageMembersInjector(instance);
        }
    }
}
