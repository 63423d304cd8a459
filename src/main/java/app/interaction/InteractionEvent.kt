package app.interaction

/** A user interaction on a node; [Cancel] ends a press that never completed. */
open class InteractionEvent {
    class Cancel(val press: InteractionEvent) : InteractionEvent()
}
