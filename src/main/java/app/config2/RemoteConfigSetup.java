package app.config2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import f.d.a.b.b.o.d_2;
import f.d.a.b.h.e0;
import f.d.a.b.h.g0;
import f.d.a.b.h.h_2;
import f.d.a.b.h.j_2;
import f.d.b.g_2;
import f.d.b.y.c_2;
import f.d.b.y.e_2;
import f.d.b.y.f_2;
import f.d.b.y.k_2;
import f.d.b.y.n;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds the remote config at construction time: applies settings, loads defaults from the XML
 * resource, activates fetched values and starts a fetch.
 */
public final class RemoteConfigSetup {
    public RemoteConfigSetup(int resId) {
        this.resId = resId;
        g_2 firebase = g_2.b();
        firebase.a();
        f_2 remoteConfig = firebase.d.a(n.class).c();
        this.remoteConfig = remoteConfig;
        k_2.b builder = new k_2.b();
        // Minimum fetch interval of 3600 seconds, that is one hour between fetches.
        builder.a = 3600L;
        k_2 config = new k_2(builder, null);
        d_2.c(this.remoteConfig.c, new e_2(this.remoteConfig, config));
        f_2 remoteConfig2 = this.remoteConfig;
        Context context = remoteConfig2.a;
        HashMap storedDefaultsMap = new HashMap();
        // Collect the key/value pairs of every <entry> in the defaults XML resource.
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser parser = resources.getXml(resId);
                String curentTag = null;
                String curentKey = null;
                String curentValue = null;
                // Event 1 is END_DOCUMENT, 2 START_TAG, 3 END_TAG and 4 TEXT in the pull parser's
                // numbering.
                for (int event = parser.getEventType(); event != 1; event = parser.next()) {
                    if (event == 2) {
                        curentTag = parser.getName();
                    } else if (event == 3) {
                        if (parser.getName().equals("entry")) {
                            // An entry missing its key or value is skipped with a warning rather
                            // than stored with a null.
                            if (curentKey == null || curentValue == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                storedDefaultsMap.put(curentKey, curentValue);
                            }
                            // Key and value are reset at every closing entry so one entry's text
                            // cannot leak into the next.
                            curentKey = null;
                            curentValue = null;
                        }
                        // Clearing the tag on every end tag keeps whitespace text between elements
                        // from being read as a key or value.
                        curentTag = null;
                    } else if (event == 4 && curentTag != null) {
                        // The hash codes select "key" and "value", and equals guards against hash
                        // collisions; c stays 65535 for any other tag.
                        char c = 65535;
                        int hashCode = curentTag.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721) {
                                if (curentTag.equals("value")) {
                                    c = 1;
                                }
                            }
                        } else if (curentTag.equals("key")) {
                            c = 0;
                        }
                        if (c == 0) {
                            curentKey = parser.getText();
                        } else if (c != 1) {
                            Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        } else {
                            curentValue = parser.getText();
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // Stays null when the map cannot be turned into JSON, so no defaults are applied.
        f.d.b.y.p.f_2 storedDefaultsConfig = null;
        try {
            f.d.b.y.p.f_2.b builder2 = f.d.b.y.p.f_2.b();
            builder2.a = new JSONObject(storedDefaultsMap);
            storedDefaultsConfig = builder2.a();
        } catch (JSONException e2) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
            d_2.e(null);
        }
        if (storedDefaultsConfig != null) {
            this.remoteConfig.f_4.c(storedDefaultsConfig).n(f.d.b.y.a.a);
        }
        final f_2 remote = this.remoteConfig;
        // Both tasks must finish before the activation step runs, since it reads both results.
        final h_2<f.d.b.y.p.f_2> firstFetchTask = remote.d.b();
        final h_2<f.d.b.y.p.f_2> secondFetchTask = remote.e.b();
        List fetchTasks = Arrays.asList(new h_2[]{firstFetchTask, secondFetchTask});
        h_2<Void> allFetchTasks = d_2.m(fetchTasks);
        ((e0) allFetchTasks).g(j_2.a, new g0(fetchTasks)).g(remote.c, new c_2(remote, firstFetchTask, secondFetchTask));
        f.d.b.y.p.k_2 fetchHandler = this.remoteConfig.g;
        long cacheExpirationSeconds = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", f.d.b.y.p.k_2.i);
        // Developer mode fetches without a minimum interval.
        long fetchIntervalSeconds = fetchHandler.g.a.getBoolean("is_developer_mode_enabled", false) ? 0L : cacheExpirationSeconds;
        fetchHandler.e.b().g(fetchHandler.c, new f.d.b.y.p.g_2(fetchHandler, fetchIntervalSeconds)).n(f.d.b.y.d_2.a);
    }

    public final f_2 remoteConfig;
    public final int resId;
}
