// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which cannot run here: its
// services cannot be reached.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
