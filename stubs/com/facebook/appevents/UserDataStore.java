// Stand-in for the Facebook SDK's UserDataStore (analytics, not rebuilt): keeps the user data that
// the app hands it.
package com.facebook.appevents;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class UserDataStore {
    /** The user data set so far, by key. */
    public static final Map<String, String> userData = new HashMap<>();

    /** The posted update: stores each value of [data] under its key. */
    public static synchronized void b(Bundle data) {
        if (data == null) {
            return;
        }
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value != null) {
                userData.put(key, value.toString());
            }
        }
    }
}
