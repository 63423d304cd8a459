/*
 * Failed gesture event with a reason and optional message, both shown by toString.
 */
package app.session2

internal data class FailedState2(
    val reason: FailureReason,
    val message: String?
) : GestureEvent() {
    override fun toString(): String = "Failed(reason=$reason, message=$message)"
}
