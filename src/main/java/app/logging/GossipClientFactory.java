/*
 * Resolves a Retrofit and an ApiConfig from its providers only when get() runs and passes both to
 * the LoggingService constructor.
 */
package app.logging;

import app.apiconfig.ApiConfig;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider that builds a new LoggingService on every get().
 */
public final class GossipClientFactory implements Provider<LoggingService> {
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<ApiConfig> apiConfigProvider;

    public GossipClientFactory(Provider<Retrofit> retrofitProvider, Provider<ApiConfig> apiConfigProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiConfigProvider = apiConfigProvider;
    }

    /**
     * Static shorthand that gives the same result as the constructor; each call returns a new
     * factory.
     */
    public static GossipClientFactory create(Provider<Retrofit> retrofitProvider, Provider<ApiConfig> apiConfigProvider) {
        return new GossipClientFactory(retrofitProvider, apiConfigProvider);
    }

    @Override public LoggingService get() {
        return new LoggingService(retrofitProvider.get(), apiConfigProvider.get());
    }
}
