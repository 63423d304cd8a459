/*
 * Bundles gesture, short-break and cancel state with an epoch into one value-compared record.
 */
package app.session2

data class LifecycleSnapshot(
    val state: GestureEvent,
    val shortBreakState: ShortBreakState,
    val cancelIntent: RecordingUtils,
    val epoch: Long,
)
