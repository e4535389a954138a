package app.identity;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provider that creates a new AppIdentifiers on every get(), rereading the Android ID each time.
 */
public final class AppIdentifiersFactory implements Provider {

    public final Provider<Context> contextProvider;

    @Override public Object get() {
        // Returns a new instance of app identifiers, composed of information provided
        // by context provider.
        return new AppIdentifiers(this.contextProvider.get());
    }

    public AppIdentifiersFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

}
