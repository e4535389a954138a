/*
 * Holds the device's Android id, read once from Settings.Secure in the constructor, and a private
 * SharedPreferences file that stores the push token under 'fcm_token' and the push instance id
 * under 'instance_id'. Analytics reads that instance id directly through the prefs field.
 */
package app.identity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppIdentifiers {

    @SuppressLint({"HardwareIds"})
    public final String androidId;

    public static final Companion Companion = new Companion(null);
    public final SharedPreferences prefs;

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public AppIdentifiers(Context context) {

        //Init prefs field
        this.prefs = context.getSharedPreferences("no.nyhetsvarsel.amedia.identifiers", Context.MODE_PRIVATE);

        ContentResolver contentResolver = context.getContentResolver();
        this.androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }

    public final SharedPreferences getPreferences() {
        return this.prefs;
    }

    public final String getPushToken() {
        // Returns null when no token has been saved yet.
        return this.prefs.getString("fcm_token", null);
    }

    public final void savePushToken(String token) {
        // apply() updates the in-memory prefs at once and writes to disk in the background, so a
        // following getPushToken already sees the new value.
        this.prefs.edit().putString("fcm_token", token).apply();
    }

    public final void savePushInstanceId(String instanceId) {
        this.prefs.edit().putString("instance_id", instanceId).apply();
    }


}
