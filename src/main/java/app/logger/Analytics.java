/*
 * Fans every logged event or error out to the client list in list order. Each call first updates
 * the session start from the event id, then stamps the event with the instance id read from the
 * shared identifier prefs, the current time and the time since session start, plus the stored
 * DeviceInfo and any extras. Only the foreground and background system ids change
 * sessionStartTime.
 */
package app.logger;

import app.logging.BaseEvent;
import app.logging.ErrorEvent;
import app.identity.AppIdentifiers;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.api.logging.LogExtras;
import no.pririno.newsapp.device.DeviceInfo;

public final class Analytics {
    public final List<LoggerClient> clients;
    public final DeviceInfo deviceInfo;
    public final AppIdentifiers identifiers;

    /**
     * Epoch milliseconds of the last foreground event; 0 before any such event and after a
     * background event.
     */
    public long sessionStartTime;

    public final void logEvent(String id, LogExtras extras) {

        updateSessionStart(id);

        // Poll value associated with the key defined in prefs
        String instanceId = this.identifiers.prefs.getString("instance_id", "null");

        // Without a saved id the default, the literal text 'null', is returned, so this check
        // passes.
        Intrinsics.checkNotNull(instanceId);
        long currTime = System.currentTimeMillis();
        // updateSessionStart ran first, so a foreground event reports a length near 0, while a
        // background event, with the start reset to 0, reports the clock value itself, for example
        // 1,000,000 minus 0.
        long sessionLen = System.currentTimeMillis() - this.sessionStartTime;
        BaseEvent event = new BaseEvent(id, instanceId, currTime, sessionLen, this.deviceInfo, extras);
        Iterator it = this.clients.iterator();

        // Clients are called one after another on the caller's thread; an exception from one ends
        // the loop for the rest.
        while (it.hasNext()) {
            ((LoggerClient)it.next()).onEvent(event);
        }
    }

    public final void logError(String id, Throwable error, LogExtras extras) {

        updateSessionStart(id);

        // Retrieve value associated with the instance_id preference
        String instanceId = this.identifiers.prefs.getString("instance_id", "null");
        Intrinsics.checkNotNull(instanceId);

        long currTime = System.currentTimeMillis();
        long sessionLen = System.currentTimeMillis() - this.sessionStartTime;
        ErrorEvent event = new ErrorEvent(id, instanceId, error, currTime, sessionLen, this.deviceInfo, extras);

        Iterator it = this.clients.iterator();

        while (it.hasNext()) {
            ((LoggerClient)it.next()).onError(event);
        }
    }

    public final void logEvent(String id) {
        logEvent(id, null);
    }

    public final void logError(String id, Throwable error) {
        logError(id, error, null);
    }

    /**
     * The extras' string form becomes the event id.
     */
    public final void logExtras(LogExtras extras) {

        logEvent(extras.toString(), extras);
    }

    public final void updateSessionStart(String id) {
        long startTime;

        // Any other id leaves the start untouched, so a session spans from the last foreground
        // event to the next background one.
        if (Intrinsics.areEqual(id, "SYSTEM_APP-OPENED-IN-FOREGROUND")) {
            startTime = System.currentTimeMillis();
        } else {
            if (Intrinsics.areEqual(id, "SYSTEM_APP-ENTERED-BACKGROUND")) {
                this.sessionStartTime = 0L;
                return;
            }
            return;
        }
        this.sessionStartTime = startTime;
    }

    public Analytics(List<? extends LoggerClient> loggerClients, DeviceInfo deviceInfo, AppIdentifiers appIdentifiers) {

        // The unchecked cast keeps the caller's list itself, not a copy.
        this.clients = (List<LoggerClient>) loggerClients;
        this.deviceInfo = deviceInfo;
        this.identifiers = appIdentifiers;
    }

    // Default-argument bridge: extras is always left out
    public static void logErrorWithoutExtras(Analytics analytics, String id, Throwable error, LogExtras extras, int mask) {
        // The mask is ignored as well, so callers may pass any value.
        analytics.logError(id, error, null);
    }

    // Default-argument bridge: extras is always left out
    public static void logEventWithoutExtras(Analytics analytics, String id, LogExtras extras, int mask) {
        // The mask is ignored here too.
        analytics.logEvent(id, null);
    }
}
