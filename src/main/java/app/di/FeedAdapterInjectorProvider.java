/*
 * Supplies the dispatching injector with a new FeedAdapterInjectorFactory on every get(), bound to
 * the AppComponent given at construction.
 */
package app.di;

import javax.inject.Provider;

public class FeedAdapterInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public FeedAdapterInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new FeedAdapterInjectorFactory();
    }
}
