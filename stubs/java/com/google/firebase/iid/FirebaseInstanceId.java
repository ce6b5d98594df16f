/*
 * Stand-in for Firebase Instance ID (not served here): one random token for the running app,
 * since no messaging server registers this install.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, whereas the real token can be null until it is issued.
     */
    public String getToken() {
        return token;
    }
}
