/*
 * Provider that builds a new RegisterClient on each get(), taking a Retrofit and an ApiConfig from
 * its two providers only at that moment, so it keeps no client itself.
 */
package app.api.register;

import app.apiconfig.ApiConfig;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RegisterClientFactory implements Provider<RegisterClient> {
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<ApiConfig> apiConfigProvider;

    public RegisterClientFactory(Provider<Retrofit> retrofitProvider, Provider<ApiConfig> apiConfigProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiConfigProvider = apiConfigProvider;
    }

    @Override
    public RegisterClient get() {
        return new RegisterClient(retrofitProvider.get(), apiConfigProvider.get());
    }
}
