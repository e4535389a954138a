/*
 * Supplies the dispatching injector with a new TopicsSettingsInjectorFactory on each get(), bound
 * to the AppComponent given at construction.
 */
package app.di;

import javax.inject.Provider;

public class TopicsSettingsInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public TopicsSettingsInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new TopicsSettingsInjectorFactory();
    }
}
