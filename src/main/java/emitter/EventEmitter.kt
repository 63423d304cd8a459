package emitter

import events.Event
import events.EventHandler
import java.util.concurrent.CopyOnWriteArrayList

/** Hands each emitted event to its handlers, in the order they were added. */
class EventEmitter {
    val handlers = CopyOnWriteArrayList<EventHandler>()

    fun emit(event: Event) {
        for (handler in handlers) {
            handler.handle(event)
        }
    }
}
