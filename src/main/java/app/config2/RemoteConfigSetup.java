/*
 * Configures Firebase Remote Config: the constructor sets a minimum fetch interval, parses
 * key/value defaults from the XML resource resId, installs them, activates and starts a fetch, and
 * loadBooleanFromRemoteConfig then reads booleans from that same instance. The parse walks
 * pull-parser events and remembers the open tag, so that text under key and value fills a pending
 * pair, which the closing entry tag commits. A parse failure is logged and does not stop setup.
 * The three public FirebaseRemoteConfig fields all hold the one instance returned by
 * getInstance().
 */
package app.config2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigSetup {
    public RemoteConfigSetup(int resId) {
        this.resId = resId;
        // Both getInstance calls here need the default FirebaseApp to be initialized first, or
        // they throw IllegalStateException.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        this.remoteConfig = remoteConfig;
        this.config = remoteConfig;
        this.firebaseRemoteConfig = remoteConfig;
        // 3600 seconds is one hour: a fetch made sooner than that after the last successful one is
        // answered from cache.
        this.remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());
        Context context = FirebaseApp.getInstance().getApplicationContext();
        HashMap storedDefaultsMap = new HashMap();
        // Collect the key/value pairs of every <entry> in the defaults XML resource.
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser parser = resources.getXml(resId);
                String currentTag = null;
                String currentKey = null;
                String currentValue = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        currentTag = parser.getName();
                    } else if (event == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("entry")) {
                            // An entry missing either part is dropped with a warning. Resetting
                            // both afterwards keeps a leftover key or value from pairing with the
                            // next entry.
                            if (currentKey == null || currentValue == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                // A repeated key overwrites the earlier value.
                                storedDefaultsMap.put(currentKey, currentValue);
                            }
                            currentKey = null;
                            currentValue = null;
                        }
                        // Clearing the tag means text that follows a closing tag is not taken as
                        // key or value text.
                        currentTag = null;
                    } else if (event == XmlPullParser.TEXT && currentTag != null) {
                        // The hash codes select "key" and "value", and equals guards against hash
                        // collisions; tagIndex stays 65535 for any other tag.
                        char tagIndex = 65535;
                        int hashCode = currentTag.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721) {
                                if (currentTag.equals("value")) {
                                    tagIndex = 1;
                                }
                            }
                        } else if (currentTag.equals("key")) {
                            tagIndex = 0;
                        }
                        if (tagIndex == 0) {
                            currentKey = parser.getText();
                        } else if (tagIndex != 1) {
                            Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        } else {
                            currentValue = parser.getText();
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Entries already put before the error stay in the map and are still installed below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // Defaults go in before activate() and fetch(), so reads have fallbacks from the start.
        // activate() applies previously fetched values; what this last fetch() brings back waits
        // for a later activate().
        this.remoteConfig.setDefaultsAsync(storedDefaultsMap);
        this.remoteConfig.activate();
        this.remoteConfig.fetch();
    }

    public final boolean loadBooleanFromRemoteConfig(String key) {
        // Returns the active remote value, else the XML default, else false when the key has
        // neither.
        return remoteConfig.getBoolean(key);
    }

    public final FirebaseRemoteConfig config;
    public final FirebaseRemoteConfig firebaseRemoteConfig;
    public final FirebaseRemoteConfig remoteConfig;
    public final int resId;
}
