/*
 * Gives the dispatching injector a new TopicItemViewHolderInjectorFactory on every get(), bound to
 * the AppComponent that was passed in at construction.
 */
package app.di;

import javax.inject.Provider;

public class TopicItemViewHolderInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public TopicItemViewHolderInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new TopicItemViewHolderInjectorFactory();
    }
}
