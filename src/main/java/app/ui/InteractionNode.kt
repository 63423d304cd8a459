package app.ui

import app.interaction.InteractionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A node that tracks presses: while active, its pending presses wait in [pendingInteractions];
 * on deactivation each gets a cancel on [interactionSource].
 */
class InteractionNode(val interactionSource: MutableSharedFlow<InteractionEvent>?, private val scope: CoroutineScope) {
    var active = false
        private set
    val pendingInteractions = InteractionSet()

    fun scope(): CoroutineScope = scope

    fun activate() {
        active = true
    }

    fun deactivate() {
        active = false
    }

    /**
     * The pending presses in open-addressed slots: each metadata long holds eight slot bytes, a byte
     * below 128 marking an occupied slot (its element at the same index), 0x80 an empty one.
     */
    class InteractionSet {
        val elements = arrayOfNulls<Any?>(8)
        val metadata = LongArray(2) { EMPTY_GROUP }

        fun clear() {
            elements.fill(null)
            metadata.fill(EMPTY_GROUP)
        }

        private companion object {
            const val EMPTY_GROUP = -0x7f7f7f7f7f7f7f80L
        }
    }
}
