/*
 * Runs a GestureLoop for each gesture in the pointer input scope, passing it the coroutine scope
 * and the input state.
 */
package ui

import drag.InputState
import gestures.Gestures
import kotlinx.coroutines.CoroutineScope
import pointer.PointerInputScope

class CollectLatestContinuation(
    val pointerScope: PointerInputScope,
    val inputState: InputState
) {
    suspend fun invoke(scope: CoroutineScope) {
        Gestures.forEachGesture(pointerScope, GestureLoop(scope, inputState, null))
    }
}
