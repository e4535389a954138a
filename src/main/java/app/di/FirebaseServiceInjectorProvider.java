/*
 * Hands the dispatching injector a new FirebaseServiceInjectorFactory on each get(), tied to the
 * AppComponent passed in at construction.
 */
package app.di;

import javax.inject.Provider;

public class FirebaseServiceInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public FirebaseServiceInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new FirebaseServiceInjectorFactory();
    }
}
