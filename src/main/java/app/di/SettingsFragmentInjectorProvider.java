package app.di;

import javax.inject.Provider;

/**
 * Gives the dispatching injector a fresh factory for TopicItemViewHolder each time it is asked.
 */
public class SettingsFragmentInjectorProvider implements Provider<Object> {
    public final AppComponent appComponent;

    public SettingsFragmentInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new SettingsInjectorFactory();
    }
}
