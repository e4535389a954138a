package app.logger;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.logging.BaseEvent;
import app.logging.ErrorEvent;
import app.config.FlavorBuildConfig;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Reshapes events to fit Flurry parameters before sending; the constructor also starts the Flurry
 * SDK.
 */
public final class FlurryLogger implements LoggerClient {


    @Override public void onError(ErrorEvent error) {
        FlurryAgent.onError(error.getId(), error.getMessage(), error.getThrowable(), null);
        return;
    }

    @Override public void onEvent(BaseEvent inputEvent) {

        Object input = inputEvent.getData();
        // Copies the data so that removing and rewriting keys does not change the event's own map.
        input = new LinkedHashMap((Map) input);

        //Remove these entries
        String key1 = "deviceModel";
        ((LinkedHashMap) input).remove(key1);
        String key2 = "deviceSystemName";
        ((LinkedHashMap) input).remove(key2);
        String key3 = "bundleId";
        ((LinkedHashMap) input).remove(key3);
        String key4 = "publication";
        ((LinkedHashMap) input).remove(key4);

        // Join version & build
        String key5 = "appVersion";
        if (((LinkedHashMap) input).containsKey(key5)) {

            Object[] formatArgs = new Object[2];
            Object appVersion = ((LinkedHashMap) input).get(key5);
            formatArgs[0] = appVersion;

            String key = "appBuild";
            Object appBuild = ((LinkedHashMap) input).get(key);
            formatArgs[1] = appBuild;
            Object[] copiedArgs = Arrays.copyOf(formatArgs, formatArgs.length);

            // Example: version "5.2" and build "301" give "5.2 (301)". A missing appBuild formats
            // as "null".
            String joinedVersion = String.format("%s (%s)", copiedArgs);
            ((LinkedHashMap) input).put(key5, joinedVersion);
            //eliminate app build key from Map
            ((LinkedHashMap) input).remove(key);
        }

        String stringReplace;
        Object element_1;

        // Trim system version
        Object key6 = "deviceSystemVersion";
        if (((LinkedHashMap) input).containsKey(key6)) {

            element_1 = ((LinkedHashMap) input).get(key6);
            Intrinsics.checkNotNull(element_1);
            stringReplace = (String)element_1;

            // Cut at the first "(" and trim whitespace
            String sub = StringsKt.substringBefore(stringReplace, "(", stringReplace);
            String trimmed = StringsKt.trim((CharSequence)sub).toString();

            ((LinkedHashMap) input).put(key6,trimmed);
            }
        // Trim model
        Object key7 = "deviceModelName";
        if (((LinkedHashMap) input).containsKey(key7)) {
            Object obj = ((LinkedHashMap) input).get(key7);
            Intrinsics.checkNotNull(obj);
            stringReplace = (String)obj;

            String sub = StringsKt.substringBefore(stringReplace, "(", stringReplace);

            String trimmed = StringsKt.trim((CharSequence)sub).toString();
            ((LinkedHashMap) input).put(key7,trimmed);
        }


        // Avoid too many params: drop the last key until at most 10 are left
        while (((LinkedHashMap) input).size() > 10) {
            Iterable keys = ((LinkedHashMap) input).keySet();
            Object lastKey;
            if (!(keys instanceof List)) {
                Iterator iterator = keys.iterator();
                if (!iterator.hasNext()) {
                    // Cannot be reached inside the loop, because the size there is above 10.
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
        FlurryAgent.logEvent(id, (Map<String,String>)input);
        return;
}

    public FlurryLogger(Application application, FlavorBuildConfig buildConfig) {

        String bKey = buildConfig.appVersion();

        String apiKey = buildConfig.flurryApiKey();
        if (TextUtils.isEmpty(apiKey)) {
            // An empty key fails construction, so no Analytics instance is created.
            throw new IllegalArgumentException("API key not specified");
        }

        // Repeated construction skips initialization, so only the first configuration applies.
        new FlurryAgent.Builder().withLogEnabled(false).withLogLevel(Log.ERROR).withContinueSessionMillis(10000L)
                .withCaptureUncaughtExceptions(true).build(application, apiKey);
        // The version name is only applied when the SDK is already initialized
        FlurryAgent.setVersionName(bKey);
    }
}
