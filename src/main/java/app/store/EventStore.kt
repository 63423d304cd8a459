package app.store

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * The custom events logged in the running session, in the order they were logged. An event logged
 * before the first screen has an empty activity; the screen tagger fills in the first screen's name.
 */
class EventStore {
    class Event(
        @JvmField val name: String,
        @JvmField val time: Float,
        @JvmField val properties: Map<String, Any?>,
        @JvmField var activity: String,
    )

    @JvmField
    val events = CopyOnWriteArrayList<Event?>()

    /** The events logged in the session so far. */
    @JvmField
    val count = AtomicLong()
}
