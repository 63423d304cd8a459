/*
 * Records events and timings as pipe-joined lines in a shared static list and in the Android log;
 * both public methods go through one recorder that holds the class lock.
 */
package pay.stats;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The lite checkout's event log: events and timings of a session's app record. */
public final class EventLog {
    public static final List<String> EVENTS = new ArrayList<>();

    private EventLog() {
    }

    public static void logEvent(Object appRecord, String type, String name, String detail) {
        record("event", type, name, detail);
    }

    public static void logTiming(Object appRecord, String type, String name, String detail) {
        record("timing", type, name, detail);
    }

    /**
     * Holding the class lock keeps concurrent appends from racing on the ArrayList.
     */
    private static synchronized void record(String kind, String type, String name, String detail) {
        // Stored as kind|type|name|detail, for example timing|page|load|120ms.
        EVENTS.add(kind + "|" + type + "|" + name + "|" + detail);
        Log.i("PayEventLog", kind + " " + type + " " + name + " " + detail);
    }
}
