// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which cannot run
// here: its services cannot be reached. Messages and tokens are handed to the hooks by the caller.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
