/*
 * Returns a new MainActivityInjectorFactory on every get(), bound to the AppComponent passed in,
 * for the component's dispatching injector.
 */
package app.di;

import javax.inject.Provider;

public class MainActivityInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public MainActivityInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new MainActivityInjectorFactory();
    }
}
