package app.logger;

import android.app.Application;
import android.text.TextUtils;

import app.logging.BaseEvent;
import app.logging.ErrorEvent;
import app.config.FlavorBuildConfig;

import f.c.b.a$a;
import f.c.b.a$b;
import f.c.b.a$c;
import f.c.b.a$e;
import f.c.b.a$f;
import f.c.b.a$g;
import f.c.b.g0;
import f.c.b.h7;
import f.c.b.l1;
import f.c.b.q2;
import f.c.b.s0;
import f.c.b.z4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reshapes events to fit Flurry parameters before sending; the constructor also starts the Flurry
 * SDK.
 */
public final class FlurryLogger implements LoggerClient {


    @Override public void onError(ErrorEvent error) {
        f.c.a.b.b(error.getId(), error.getMessage(), error.getThrowable(), null);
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
            String sub = j.u.e_2.l(stringReplace, "(", null, 2);
            String trimmed = j.u.e_2.n((CharSequence)sub).toString();

            ((LinkedHashMap) input).put(key6,trimmed);
            }
        // Trim model
        Object key7 = "deviceModelName";
        if (((LinkedHashMap) input).containsKey(key7)) {
            Object obj = ((LinkedHashMap) input).get(key7);
            Intrinsics.checkNotNull(obj);
            stringReplace = (String)obj;

            String sub = j.u.e_2.l(stringReplace, "(", null, 2);

            String trimmed = j.u.e_2.n((CharSequence)sub).toString();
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
                lastKey = j.m.e_2.d((List) keys);
            }
            ((LinkedHashMap) input).remove(lastKey);
        }

        String id = inputEvent.getId();
        f.c.a.b.a(id, (Map<String,String>)input);
        return;
}

    public FlurryLogger(Application application, FlavorBuildConfig buildConfig) {

        String bKey = buildConfig.appVersion();
        f.c.b.a agentImpl = f.c.b.a.m();

        // The version name is only applied when the SDK is already initialized
        if (!f.c.b.a.n.get()) {
            l1.b(2, "FlurryAgentImpl", "Invalid call to setVersionName. Flurry is not initialized");
        } else {
            agentImpl.g(new a$g(agentImpl, bKey));
        }

        int agentVersion = f.c.a.f_2.a;
        ArrayList<f.c.a.e_2> arrL = new ArrayList<>();
        int initVersion = f.c.a.f_2.a;

        String apiKey = buildConfig.flurryApiKey();
        if (TextUtils.isEmpty(apiKey)) {
            // An empty key fails construction, so no Analytics instance is created.
            throw new IllegalArgumentException("API key not specified");
        }

        g0.a = application.getApplicationContext();
        s0.a().b = apiKey;

        f.c.b.a initImpl = f.c.b.a.m();
        // Repeated construction skips initialization, so only the first configuration applies.
        if (f.c.b.a.n.get()) {
            l1.b(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
        } else {
            l1.b(2, "FlurryAgentImpl", "Initializing Flurry SDK");
            if (f.c.b.a.n.get()) {
                l1.b(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized");
            } else {
                initImpl.m = arrL;
            }
            q2.a();
            initImpl.g(new a$b(initImpl, application, arrL));

            // Lazily created singleton
            z4 settings;
            synchronized (z4.class) {
                if (z4.p == null) {
                    z4.p = new z4();
                }
                settings = z4.p;
            }

            h7 registry = h7.a();
            if (registry != null) {
                registry.a.l(settings.g);
                registry.b.l(settings.h);
                registry.c.l(settings.e);
                registry.d.l(settings.f);
                registry.e.l(settings.k);
                registry.f.l(settings.c);
                registry.g.l(settings.d);
                registry.h.l(settings.j);
                registry.i.l(settings.a);
                registry.j.l(settings.i);
                registry.k.l(settings.b);
                registry.l.l(settings.l);
                registry.n.l(settings.m);
                registry.o.l(settings.n);
                registry.p.l(settings.o);
            }

            s0 keyHolder = s0.a();
            if (TextUtils.isEmpty(keyHolder.a)) {
                // Falls back to the API key given above when no key is set yet.
                keyHolder.a = keyHolder.b;
            }
            h7.a().f.o = false;

            l1.a = false;
            l1.b = 6;

            initImpl.g(new a$a(initImpl, 10000L, null));

            initImpl.g(new a$f(initImpl, true, false));

            initImpl.g(new a$c(initImpl, initVersion, application));

            initImpl.g(new a$e(initImpl, false));

            // Mark as started
            f.c.b.a.n.set(true);
        }
    }
}
