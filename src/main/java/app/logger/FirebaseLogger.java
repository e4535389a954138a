/*
 * Forwards plain events to Firebase Analytics, copying the event data into a Bundle of string
 * parameters and deriving an event name from the id; errors are ignored.
 */
package app.logger;

import android.app.Application;
import android.os.Bundle;

import app.logging.BaseEvent;
import app.logging.ErrorEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public final class FirebaseLogger implements LoggerClient {
    public final FirebaseAnalytics firebaseAnalytics;


    @Override public void onError(ErrorEvent error) {
    }

    @Override public void onEvent(BaseEvent baseEvent) {
        Bundle bundle = new Bundle();

        for (Map.Entry entry: baseEvent.getData().entrySet()) {
            String key = (String) entry.getKey();
            // Each value is cast to String, so a non-string value throws ClassCastException.
            String value = (String) entry.getValue();
            bundle.putString(key,value);
        }

        // Event name: '-' replaced by '_', cut to at most 40 characters
        String id = baseEvent.getId();
        String replaced = id.replace('-', '_');
        int length = replaced.length();
        // For example 'SYSTEM_APP-OPENED-IN-FOREGROUND' becomes 'SYSTEM_APP_OPENED_IN_FOREGROUND',
        // 31 characters, kept whole.
        String eventName = replaced.substring(0, 40 > length ? length : 40);

        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public FirebaseLogger(Application application) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

}
