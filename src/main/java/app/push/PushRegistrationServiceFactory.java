/*
 * Creates a new PushRegistrationService on every get(), passing it the device description, the app
 * identifiers that hold the saved push token and instance id, the topic repository, the
 * registration API client and the Analytics logger.
 */
package app.push;

import app.api.register.RegisterClient;
import app.identity.AppIdentifiers;
import app.logger.Analytics;
import app.repository.TopicRepository;

import javax.inject.Provider;

import no.pririno.newsapp.device.DeviceInfo;

public final class PushRegistrationServiceFactory implements Provider {
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<AppIdentifiers> identifiersProvider;
    public final Provider<TopicRepository> topicRepositoryProvider;
    public final Provider<RegisterClient> registerClientProvider;
    public final Provider<Analytics> loggerProvider;

    @Override public Object get() {

        // All five providers are read on each call, in field order, and passed positionally in
        // that same order.
        DeviceInfo deviceInfo = deviceInfoProvider.get();
        AppIdentifiers identifiers = identifiersProvider.get();
        TopicRepository topicRepository = topicRepositoryProvider.get();
        RegisterClient registerClient = registerClientProvider.get();
        Analytics logger = loggerProvider.get();

        return new PushRegistrationService(deviceInfo, identifiers, topicRepository, registerClient, logger);
    }

    /**
     * Parameters keep the same order as the fields and as the service constructor's arguments.
     */
    public PushRegistrationServiceFactory(
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<AppIdentifiers> identifiersProvider,
            Provider<TopicRepository> topicRepositoryProvider,
            Provider<RegisterClient> registerClientProvider,
            Provider<Analytics> loggerProvider
    ) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.identifiersProvider = identifiersProvider;
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.registerClientProvider = registerClientProvider;
        this.loggerProvider = loggerProvider;
    }
}
