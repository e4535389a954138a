/*
 * Creates a new FirebaseLogger from the injected Application on every get(); the logger takes the
 * app's FirebaseAnalytics instance in its constructor.
 */
package app.logger;

import android.app.Application;

import javax.inject.Provider;

public final class FirebaseLoggerFactory implements Provider {
    public final Provider<Application> applicationProvider;

    @Override public Object get() {
        Application app = applicationProvider.get();
        return new FirebaseLogger(app);
    }

    public FirebaseLoggerFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
}
