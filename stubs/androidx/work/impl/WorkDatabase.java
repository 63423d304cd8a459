// Stand-in for WorkManager's database (a Room database): transactions (c begins, i marks
// successful, f ends) and its preference store (k), which keeps long values by key.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public abstract class WorkDatabase extends a7.m_2 {
    private final PreferenceDao preferences = new PreferenceDao();

    public void c() {
        if (a != null) {
            a.beginTransaction();
        }
    }

    public void i() {
        if (a != null) {
            a.setTransactionSuccessful();
        }
    }

    public void f() {
        if (a != null) {
            a.endTransaction();
        }
    }

    public PreferenceDao k() {
        return preferences;
    }

    public static final class PreferenceDao {
        private final Map<String, Long> values = new HashMap<>();

        public synchronized Long g(String key) {
            return values.get(key);
        }

        public synchronized void k(prefs.StoredValue value) {
            values.put(value.key, value.value);
        }
    }
}
