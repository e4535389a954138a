// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which cannot run here: its
// services cannot be reached. Makes an instance id and a token on this machine and keeps them.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /**
     * Hex only; real ids of this length use URL-safe base64.
     */
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        final String currentToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() {
                return id;
            }

            @Override public String getToken() {
                return currentToken;
            }
        });
    }
}
