// Stand-in for the transport library's event store: the events kept with their due times, and the
// cursor helper that runs a step over a query's rows and closes the cursor.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

public class EventStore {
    public final List<PersistEvent> events = new ArrayList<>();

    public synchronized void persist(PersistEvent event) {
        events.add(event);
    }

    @SuppressWarnings("unchecked")
    public static <T> T query(Cursor cursor, ye.f_2 step) {
        try {
            return (T) step.apply_2(cursor);
        } finally {
            cursor.close();
        }
    }
    /** The store's database, opened by the host that keeps the store. */
    public SQLiteDatabase database;
    public scheduling.Scheduler.Clock clock = System::currentTimeMillis;
    public Config config = new Config(7L * 24 * 60 * 60 * 1000);

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** The cursor helper under its second name. */
    public static <T> T readCursor(Cursor cursor, ye.f_2 step) {
        return query(cursor, step);
    }

    /** Runs the step with the database in one transaction, committed only when the step returns. */
    public Object runInTransaction(ye.f_2 step) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = step.apply_2(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** How long an event is kept before the clean-up drops it. */
    public static final class Config {
        public final long maxAgeMs;

        public Config(long maxAgeMs) {
            this.maxAgeMs = maxAgeMs;
        }
    }
}
