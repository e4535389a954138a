/*
 * Provider that creates a new AppPreferences from the injected Context each time get() is called.
 */
package app.settings;

import android.content.Context;

import javax.inject.Provider;

public final class IntroPreferencesFactory implements Provider {
    public final Provider<Context> contextProvider;

    public IntroPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new AppPreferences(this.contextProvider.get());
    }
}
