/*
 * Provider that builds a new TopicsClient on each get(), taking a Retrofit and an ApiConfig from
 * its two providers only at that moment, so it keeps no client itself.
 */
package app.api.topics;

import app.apiconfig.ApiConfig;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TopicsClientFactory implements Provider<TopicsClient> {
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<ApiConfig> apiConfigProvider;

    public TopicsClientFactory(Provider<Retrofit> retrofitProvider, Provider<ApiConfig> apiConfigProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiConfigProvider = apiConfigProvider;
    }

    @Override
    public TopicsClient get() {
        return new TopicsClient(retrofitProvider.get(), apiConfigProvider.get());
    }
}
