package app.session2

import android.database.Cursor
import app.payments.internal.FlexibleBuilder
import metrics.MetricsSnapshot
import persistence.EventStore

// A step run over a query's rows; kind 11 reads the dropped-event counters (log source, reason, count) into
// the client metrics that the builder collects.
class RowCallback(
    @JvmField val store: Any,
    @JvmField val map: MutableMap<Any, Any>,
    @JvmField val builder: Any,
    @JvmField val kind: Int
) : ye.f_2 {
    override fun apply_2(input: Any?): Any? {
        val cursor = input as Cursor
        val eventStore = store as EventStore
        val metrics = builder as FlexibleBuilder
        // Each row is one log source's count of events dropped for one reason; the map groups them by source.
        while (cursor.moveToNext()) {
            val logSource = cursor.getString(0)
            val reason = cursor.getInt(1)
            val count = cursor.getLong(2)
            @Suppress("UNCHECKED_CAST")
            (map.getOrPut(logSource) { ArrayList<Any>() } as MutableList<Any>).add(reason to count)
        }
        for ((logSource, dropped) in map) {
            metrics.items!!.add(logSource to dropped)
        }
        // The window runs from the last metrics upload to now.
        metrics.head = eventStore.runInTransaction(MetricsUploadLogMessage(0, eventStore.clock.now()))
        return MetricsSnapshot(metrics.head, metrics.items, metrics.tail, metrics.name)
    }
}
