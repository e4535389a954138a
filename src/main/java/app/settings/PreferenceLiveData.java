/*
 * LiveData that mirrors one boolean preference key while it has active observers. On activation it
 * publishes the stored value, or the default when the key is absent, and then listens for changes.
 * Only changes to its own key are published, and listening stops when it becomes inactive.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceLiveData extends LiveData<Boolean> {
    public final boolean defaultValue;
    public final String key;
    /**
     * Kept in a field so the same instance is registered and unregistered, and so it stays
     * strongly reachable while registered.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
            // Changes to other keys in the same file are ignored; removing this key publishes the
            // default value.
            if (Intrinsics.areEqual(changedKey, PreferenceLiveData.this.key)) {
                PreferenceLiveData.this.setValue(Boolean.valueOf(sharedPreferences.getBoolean(changedKey, PreferenceLiveData.this.defaultValue)));
            }
        }
    };
    public final SharedPreferences preferences;

    public PreferenceLiveData(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(key, "key");
        this.preferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    // Publishes the current value, then follows later changes of the key
    @Override
    protected void onActive() {
        // Reading before registering means observers get the current value even if no change ever
        // fires.
        setValue(Boolean.valueOf(this.preferences.getBoolean(this.key, this.defaultValue)));
        this.preferences.registerOnSharedPreferenceChangeListener(this.listener);
    }

    /**
     * Stops following changes while inactive; onActive publishes a fresh value when observed again.
     */
    @Override
    protected void onInactive() {
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
    }
}
