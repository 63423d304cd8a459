package animation

import geometry.Offset

import kotlin.jvm.internal.Lambda

/** Kinds 0 and 1 clear the running flag of [state]; any other kind returns its current value. */
class ResetFlagAction(
    @JvmField val kind: Int,
    @JvmField val state: NestedState
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Any kind other than 0 or 1 leaves the flag alone and casts the value to Offset.
        if (kind != 0 && kind != 1) {
            return state.value as Offset
        }

        state.isRunning = false
        return Unit
    }
}
