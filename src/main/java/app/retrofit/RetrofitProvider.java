/*
 * Builds a Retrofit whose base URL comes from FlavorBuildConfig.apiUrl at call time, with a plain
 * OkHttpClient and a Gson-backed JSON converter.
 */
package app.retrofit;

import app.config.FlavorBuildConfig;

import com.google.gson.Gson;

import javax.inject.Provider;

import network.converter.json.JsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The one Retrofit of the app: API base URL of the flavor, JSON through Gson. */
public final class RetrofitProvider implements Provider<Retrofit> {
    public final Provider<FlavorBuildConfig> flavorConfigProvider;

    public RetrofitProvider(Provider<FlavorBuildConfig> flavorConfigProvider) {
        this.flavorConfigProvider = flavorConfigProvider;
    }

    @Override
    public Retrofit get() {
        // Retrofit rejects a base URL whose path does not end in '/', which the apiUrl setting
        // keeps; each get() also makes its own OkHttpClient and Gson.
        return new Retrofit.Builder()
                .baseUrl(flavorConfigProvider.get().apiUrl())
                .client(new OkHttpClient())
                .addConverterFactory(new JsonConverterFactory(new Gson()))
                .build();
    }
}
