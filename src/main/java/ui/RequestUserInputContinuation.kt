/*
 * Suspends while stopping the input state with the UserInput kind.
 */
package ui

import drag.InputState
import mutation.Kind

class RequestUserInputContinuation(
    val inputState: InputState
) {
    suspend fun invoke() {
        inputState.stop(Kind.UserInput)
    }
}
