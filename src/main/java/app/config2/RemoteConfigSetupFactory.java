/*
 * Creates a new RemoteConfigSetup on every get() call and unboxes the resource id from the
 * injected Integer provider each time; a null Integer throws.
 */
package app.config2;

import javax.inject.Provider;

public final class RemoteConfigSetupFactory implements Provider {
    public RemoteConfigSetupFactory(Provider<Integer> resIdProvider) {
        this.resIdProvider = resIdProvider;
    }

    @Override
    public Object get() {
        int resId = resIdProvider.get().intValue();
        return new RemoteConfigSetup(resId);
    }

    public final Provider<Integer> resIdProvider;
}
