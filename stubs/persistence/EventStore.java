// Stand-in for the transport library's event store: the events kept with their due times, and the
// cursor helper that runs a step over a query's rows and closes the cursor.
package persistence;

import android.database.Cursor;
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
}
