package app.config2;

/**
 * Creates a new RemoteConfigSetup on every get(), reading the resource id from its provider each
 * time.
 */
public final class RemoteConfigSetupFactory implements i.a.a {
    public RemoteConfigSetupFactory(i.a.a<Integer> resIdProvider) {
        this.resIdProvider = resIdProvider;
    }

    @Override
    public Object get() {
        int resId = resIdProvider.get().intValue();
        return new RemoteConfigSetup(resId);
    }

    public final i.a.a<Integer> resIdProvider;
}
