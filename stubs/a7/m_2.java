// Stand-in for Room's database (named m_2 in the code): queries run on its SQLite database, off the
// main thread.
package a7;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

public abstract class m_2 {
    public SQLiteDatabase a;

    /** Refuses to run on the main thread, as Room does. */
    public void b() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public Cursor h(q_2 query) {
        return a.rawQuery(query.sql, query.arguments());
    }

    // Room's own names of the same calls.
    public void checkThread() {
        b();
    }

    public Cursor query(q_2 query) {
        return h(query);
    }

    // Room's names of the main-thread check and the transaction calls, on its SQLite database.
    public void assertNotMainThread() {
        b();
    }

    public void beginTransaction() {
        a.beginTransaction();
    }

    public void setTransactionSuccessful() {
        a.setTransactionSuccessful();
    }

    public void endTransaction() {
        a.endTransaction();
    }
}
