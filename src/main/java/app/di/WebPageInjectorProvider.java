/*
 * Returns a new WebPageInjectorFactory on every get() for the dispatching injector, bound to the
 * AppComponent given at construction.
 */
package app.di;

import javax.inject.Provider;

public class WebPageInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public WebPageInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new WebPageInjectorFactory();
    }
}
