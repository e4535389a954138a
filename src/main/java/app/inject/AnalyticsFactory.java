/*
 * Provides the Analytics instance for injection: each get() pulls one value from every provider
 * and wires the four logger clients, the DeviceInfo and the AppIdentifiers into a new Analytics.
 * The loggers only meet here, in one list that Analytics later walks for every event and error.
 */
package app.inject;

import app.identity.AppIdentifiers;
import app.logger.Analytics;
import app.logger.CrashlyticsLogger;
import app.logger.FirebaseLogger;
import app.logger.FlurryLogger;
import app.logger.GossipLogger;

import java.util.ArrayList;

import javax.inject.Provider;

import no.pririno.newsapp.device.DeviceInfo;

public final class AnalyticsFactory implements Provider {
    public final Provider<FlurryLogger> flurryProvider;
    public final Provider<FirebaseLogger> firebaseProvider;
    public final Provider<CrashlyticsLogger> crashlyticsProvider;
    public final Provider<GossipLogger> gossipProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<AppIdentifiers> identifiersProvider;

    @Override public Object get() {

        FlurryLogger flurryLogger = flurryProvider.get();
        FirebaseLogger firebaseLogger = firebaseProvider.get();
        CrashlyticsLogger crashlyticsLogger = crashlyticsProvider.get();
        GossipLogger gossipLogger = gossipProvider.get();
        DeviceInfo deviceInfo = deviceInfoProvider.get();
        AppIdentifiers appIdentifiers = identifiersProvider.get();

        // The add order is the dispatch order: Analytics walks this list front to back, so Flurry
        // receives each event first and Gossip last.
        ArrayList clients = new ArrayList();
        clients.add(flurryLogger);
        clients.add(firebaseLogger);
        clients.add(crashlyticsLogger);
        clients.add(gossipLogger);


        // The list is handed over as is; Analytics keeps this same list object, not a copy.
        return new Analytics(clients, deviceInfo, appIdentifiers);
    }

    /**
     * All six providers are positional and are read in this same order inside get().
     */
    public AnalyticsFactory(
            Provider<FlurryLogger> flurryProvider,
            Provider<FirebaseLogger> firebaseProvider,
            Provider<CrashlyticsLogger> crashlyticsProvider,
            Provider<GossipLogger> gossipProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<AppIdentifiers> identifiersProvider
            ) {
        this.flurryProvider = flurryProvider;
        this.firebaseProvider = firebaseProvider;
        this.crashlyticsProvider = crashlyticsProvider;
        this.gossipProvider = gossipProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.identifiersProvider = identifiersProvider;
    }
}
