/*
 * Supplies the dispatching injector a new MyFeedInjectorFactory on each get(), bound to the
 * AppComponent given at construction.
 */
package app.di;

import javax.inject.Provider;

public class MyFeedInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public MyFeedInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new MyFeedInjectorFactory();
    }
}
