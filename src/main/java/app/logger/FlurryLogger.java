/*
 * Sends events and errors to the Flurry SDK, which the constructor initializes with the flavor's
 * API key. Before logging an event it copies the event data and reshapes it: four keys are
 * dropped, version and build merge into one value, system version and model name are cut before
 * the first parenthesis, and trailing keys go until at most ten remain. Errors pass to Flurry with
 * their id, message and throwable.
 */
package app.logger;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.logging.BaseEvent;
import app.logging.ErrorEvent;
import app.config.FlavorBuildConfig;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FlurryLogger implements LoggerClient {


    @Override public void onError(ErrorEvent error) {
        FlurryAgent.onError(error.getId(), error.getMessage(), error.getThrowable(), null);
    }

    @Override public void onEvent(BaseEvent inputEvent) {

        Object input = inputEvent.getData();
        // Copying into a new LinkedHashMap leaves the event's own map untouched by the edits below
        // and keeps its key order.
        input = new LinkedHashMap((Map) input);

        //Remove these entries
        String deviceModelKey = "deviceModel";
        ((LinkedHashMap) input).remove(deviceModelKey);
        String deviceSystemNameKey = "deviceSystemName";
        ((LinkedHashMap) input).remove(deviceSystemNameKey);
        String bundleIdKey = "bundleId";
        ((LinkedHashMap) input).remove(bundleIdKey);
        String publicationKey = "publication";
        ((LinkedHashMap) input).remove(publicationKey);

        // Join version & build
        String appVersionKey = "appVersion";
        if (((LinkedHashMap) input).containsKey(appVersionKey)) {

            Object[] formatArgs = new Object[2];
            Object appVersion = ((LinkedHashMap) input).get(appVersionKey);
            formatArgs[0] = appVersion;

            String appBuildKey = "appBuild";
            Object appBuild = ((LinkedHashMap) input).get(appBuildKey);
            formatArgs[1] = appBuild;

            // Version '1.2' with build '34' gives '1.2 (34)'; a missing build shows as '1.2
            // (null)'. Putting to an existing key keeps that key's place in the order.
            String joinedVersion = String.format("%s (%s)", formatArgs);
            ((LinkedHashMap) input).put(appVersionKey, joinedVersion);
            //eliminate app build key from Map
            ((LinkedHashMap) input).remove(appBuildKey);
        }

        String fullValue;
        Object deviceSystemVersion;

        // Trim system version
        Object deviceSystemVersionKey = "deviceSystemVersion";
        if (((LinkedHashMap) input).containsKey(deviceSystemVersionKey)) {

            deviceSystemVersion = ((LinkedHashMap) input).get(deviceSystemVersionKey);
            // The value must be a non-null String; null throws from checkNotNull and any other
            // type from the cast, here and for the model below.
            Intrinsics.checkNotNull(deviceSystemVersion);
            fullValue = (String)deviceSystemVersion;

            // Cut at the first "(" and trim whitespace
            String sub = StringsKt.substringBefore(fullValue, "(", fullValue);
            // substringBefore returns the whole value when there is no '(', so '13 (Android N SDK
            // 33 P)' becomes '13' and a plain '13' stays '13'.
            String trimmed = StringsKt.trim(sub).toString();

            ((LinkedHashMap) input).put(deviceSystemVersionKey,trimmed);
            }
        // Trim model
        Object deviceModelNameKey = "deviceModelName";
        if (((LinkedHashMap) input).containsKey(deviceModelNameKey)) {
            Object deviceModelName = ((LinkedHashMap) input).get(deviceModelNameKey);
            Intrinsics.checkNotNull(deviceModelName);
            fullValue = (String)deviceModelName;

            // A model such as 'abc xyz m1 (p1)' becomes 'abc xyz m1'.
            String sub = StringsKt.substringBefore(fullValue, "(", fullValue);

            String trimmed = StringsKt.trim(sub).toString();
            ((LinkedHashMap) input).put(deviceModelNameKey,trimmed);
        }


        // Avoid too many params: drop the last key until at most 10 are left
        while (((LinkedHashMap) input).size() > 10) {
            // A LinkedHashMap key set is not a List, so the iterator branch walks to the most
            // recently inserted key; the loop only runs with more than ten entries, so the key set
            // is never empty. Twelve entries lose their last two keys.
            Iterable keys = ((LinkedHashMap) input).keySet();
            Object lastKey;
            if (!(keys instanceof List)) {
                Iterator iterator = keys.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection is empty.");
                }
                do {
                    lastKey = iterator.next();
                } while (iterator.hasNext());
            } else {
                lastKey = CollectionsKt.last((List) keys);
            }
            ((LinkedHashMap) input).remove(lastKey);
        }

        String id = inputEvent.getId();
        // The unchecked cast relies on every remaining key and value being a String.
        FlurryAgent.logEvent(id, (Map<String,String>)input);
}

    public FlurryLogger(Application application, FlavorBuildConfig buildConfig) {

        String versionName = buildConfig.appVersion();

        String apiKey = buildConfig.flurryApiKey();
        // A null or empty key stops construction with IllegalArgumentException before the SDK is
        // built.
        if (TextUtils.isEmpty(apiKey)) {
            throw new IllegalArgumentException("API key not specified");
        }

        // SDK logging is off with the level set to errors, a session continues if the app returns
        // within ten seconds, and uncaught exceptions are captured.
        new FlurryAgent.Builder().withLogEnabled(false).withLogLevel(Log.ERROR).withContinueSessionMillis(10000L)
                .withCaptureUncaughtExceptions(true).build(application, apiKey);
        // The version name is only applied when the SDK is already initialized
        FlurryAgent.setVersionName(versionName);
    }
}
