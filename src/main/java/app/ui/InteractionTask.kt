package app.ui

import app.interaction.InteractionEvent
import kotlin.coroutines.Continuation

/** Cancels one pending press of [node] on its interaction source, as a coroutine's body. */
class InteractionTask(private val node: InteractionNode, private val interaction: InteractionEvent, completion: Continuation<*>?) :
    Function2<Any?, Continuation<Unit>, Any?> {
    override fun invoke(scope: Any?, continuation: Continuation<Unit>): Any? {
        node.interactionSource?.tryEmit(InteractionEvent.Cancel(interaction))
        return Unit
    }
}
