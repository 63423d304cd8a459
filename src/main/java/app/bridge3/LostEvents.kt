package app.bridge3

import app.session2.DroppedEventRecord
import persistence.EventStore
import proto.ReasonCode

// Adds events the store dropped to its counter of the log source and reason, in one transaction.
fun EventStore.recordLostEvents(count: Int, reason: ReasonCode, transportName: String) {
    runInTransaction { DroppedEventRecord(transportName, count.toLong(), reason, 0).apply(it) }
}
