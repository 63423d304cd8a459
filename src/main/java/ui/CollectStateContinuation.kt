/*
 * Reads main-pass pointer events in an endless loop. For events whose first change has type 2, it
 * stops the input state as user input on event type 4 and releases it on type 5. The loop ends
 * only by cancellation or a thrown exception.
 */
package ui

import drag.InputState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pointer.EventPass
import pointer.PointerChange
import pointer.PointerEvent
import pointer.PointerEventScope
import pointer.PointerEventScopeImpl

class CollectStateContinuation(
    val scope: CoroutineScope,
    val inputState: InputState
) {
    suspend fun invoke(eventScope: PointerEventScope) {
        while (true) {
            val event = (eventScope as PointerEventScopeImpl).awaitEvent(EventPass.Main) as PointerEvent
            if (((event.changes as List<*>)[0] as PointerChange).type == 2) {
                val type = event.type
                if (type == 4) {
                    // Launched rather than awaited, so the loop returns to reading events while
                    // the stop runs.
                    scope.launch { RequestUserInputContinuation(inputState).invoke() }
                } else if (type == 5) {
                    inputState.onRelease()
                }
            }
        }
    }
}
