package app.settings;

import android.content.Context;

public final class IntroPreferencesFactory implements i.a.a {
    public final i.a.a<Context> contextProvider;

    public IntroPreferencesFactory(i.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Builds a new AppPreferences on every call; no instance is cached here.
     */
    @Override
    public Object get() {
        return new AppPreferences((Context) this.contextProvider.get());
    }
}
