/*
 * Wraps one SharedPreferences file, chosen at construction, and keeps a JSON object of cancelled
 * session IDs in it. The string under cancel_session_ids maps each session ID to an int count;
 * get, put and remove each parse it afresh, then rewrite the whole string. When prefs is null,
 * reads return an empty string and writes do nothing.
 */
package app.session2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.layout.StringFormatter;
import input.LogUtils;

public final class SessionStore {

    public final SharedPreferences prefs;

    public SessionStore(SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
    }

    /**
     * Kind 2 opens the messaging app-ID preferences and clears them when the no-backup marker file
     * has to be created while they are not empty. Any other kind opens the app's preferences file,
     * or leaves prefs null when context is null.
     */
    public SessionStore(Context context, int kind) {
        switch (kind) {
            case 2: {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                prefs = sharedPreferences;
                File noBackupDir = f5.b.j(context);
                File marker = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
                // A freshly created marker means the app data was restored from a backup
                if (!marker.exists()) {
                    try {
                        if (marker.createNewFile()) {
                            boolean empty;
                            // The emptiness check and the clear each lock this store; commit
                            // writes the clear synchronously before construction returns.
                            synchronized (this) {
                                empty = sharedPreferences.getAll().isEmpty();
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                synchronized (this) {
                                    sharedPreferences.edit().clear().commit();
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Level 3 is Log.DEBUG, so a failure to create the marker is logged only
                        // when debug logging is on, and the preferences are kept.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                        }
                    }
                }
                return;
            }
            default:
                if (context != null)
                    prefs = context.getSharedPreferences("UXCamPreferences", 0);
                else prefs = null;
                return;
        }
    }

    /**
     * Joins first, the separator |T|, second and the trailer |* through LogUtils.concat.
     */
    public static String encodePair(String first, String second) {
        return LogUtils.concat(first, "|T|", second, "|*");
    }

    /**
     * Returns an empty map when nothing is stored or when any parse or type error occurs. A stored
     * value {"s1":2} yields s1 mapped to 2.
     */
    public final HashMap getCancelSessionIds() {
        try {
            String string = getString("cancel_session_ids");
            if (string != null && !string.isEmpty()) {
                JSONObject jSONObject = new JSONObject(string);
                HashMap hashMap = new HashMap();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    hashMap.put(next, Integer.valueOf(jSONObject.getInt(next)));
                }
                return hashMap;
            }
            return new HashMap();
        } catch (Exception unused) {
            return new HashMap();
        }
    }

    /**
     * Read-modify-write with no lock, so two concurrent calls can lose one update. A repeated
     * session ID overwrites its count, and every exception is swallowed.
     */
    public final void putCancelSessionId(String sessionId, int count) {
        try {
            String string = getString("cancel_session_ids");
            JSONObject jSONObject = (string == null || string.isEmpty()) ? new JSONObject() : new JSONObject(string);
            jSONObject.put(sessionId, count);
            putString("cancel_session_ids", jSONObject.toString());
        } catch (Exception unused) {
        }
    }

    public final void putString(String key, String value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            StringFormatter.putString(sharedPreferences, key, value);
        }
    }

    /**
     * Gives an empty string when prefs is null and null when the key is absent, which is why
     * callers test both.
     */
    public final String getString(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, null);
    }

    /**
     * Does nothing when nothing is stored; removing an absent ID rewrites the same JSON.
     */
    public final void removeCancelSessionId(String sessionId) {
        try {
            String string = getString("cancel_session_ids");
            if (string != null && !string.isEmpty()) {
                JSONObject jSONObject = new JSONObject(string);
                jSONObject.remove(sessionId);
                putString("cancel_session_ids", jSONObject.toString());
            }
        } catch (Exception unused) {
        }
    }
}
