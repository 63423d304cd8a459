package session

import kotlinx.coroutines.delay

/**
 * The cancel gateway's cleanup job: a terminal record (CANCELLED or FAILED, stamped completedAt)
 * stays for RETENTION_MS, so repeated cancels of it still see it, and is then dropped. The job
 * runs while such records remain.
 */
internal class SessionCleanup(private val gateway: Pipeline) {
    suspend fun run() {
        while (true) {
            val now = System.currentTimeMillis()
            var nextDue = Long.MAX_VALUE
            synchronized(gateway.sessionStates) {
                val entries = gateway.sessionStates.entries.iterator()
                while (entries.hasNext()) {
                    val completedAt = entries.next().value.completedAt ?: continue
                    if (now - completedAt >= RETENTION_MS) {
                        entries.remove()
                    } else {
                        nextDue = minOf(nextDue, completedAt + RETENTION_MS)
                    }
                }
            }
            if (nextDue == Long.MAX_VALUE) return
            delay(nextDue - now)
        }
    }

    private companion object {
        const val RETENTION_MS = 60_000L
    }
}
