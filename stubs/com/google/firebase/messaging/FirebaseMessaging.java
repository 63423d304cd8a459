// Stand-in for Firebase Messaging's entry class: l is its token store, which the code types as the
// recorder's preference store; getToken asks Play services' registration (a stand-in that registers
// this app install once and answers its registration id) and reads the answer through the SDK's own
// response step (app.bridge3.TypedCallback).
package com.google.firebase.messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

import app.bridge3.TypedCallback;

public class FirebaseMessaging {
    public static app.session2.SessionStore l;
    private static FirebaseMessaging instance;
    private final String registrationId = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task<String> getToken() {
        TaskCompletionSource<Bundle> rpc = new TaskCompletionSource<>();
        Bundle response = new Bundle();
        response.putString("registration_id", registrationId);
        rpc.setResult(response);
        return (Task) ((Task) rpc.getTask()).continueWith(Runnable::run, new TypedCallback(this, 16));
    }
}
