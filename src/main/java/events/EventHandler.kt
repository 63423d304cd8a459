package events

/** Handles the events it is handed. */
interface EventHandler {
    fun handle(event: Event)
}
