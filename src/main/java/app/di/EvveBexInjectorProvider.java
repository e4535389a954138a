package app.di;

import javax.inject.Provider;

/**
 * Gives the dispatching injector a fresh factory for EvveBexFragment each time it is asked.
 */
public class EvveBexInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public EvveBexInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new EvveBexInjectorFactory();
    }
}
