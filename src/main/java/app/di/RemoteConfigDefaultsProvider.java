package app.di;

import javax.inject.Provider;

import no.vaksdalposten.R;

/**
 * Gives the XML resource that holds the remote config defaults.
 */
public final class RemoteConfigDefaultsProvider implements Provider<Integer> {
    @Override public Integer get() {
        return R.xml.remote_config_defaults;
    }

    public static final class RemoteConfigDefaultsHolder {
        /**
         * One shared provider; get() hands out the same resource id on every call.
         */
        public static final RemoteConfigDefaultsProvider instance = new RemoteConfigDefaultsProvider();
    }
}
