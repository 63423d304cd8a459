package animation

import androidx.compose.runtime.i3_2

/** One frame of an animation run. */
object ExtraUtils {
    /**
     * Moves [scope] to the animation's value at the frame's play time (its time since the start
     * divided by [durationScale]; a scale of 0 ends it at once), copies it into [state] and hands
     * the scope to [block].
     */
    @JvmStatic
    fun doAnimationFrame(scope: ScopeHolder, frameTimeNanos: Long, durationScale: Float, animation: MotionAnimation, state: NestedState, block: Function1<Any?, Any?>?) {
        val playTimeNanos =
            if (durationScale == 0f) animation.durationNanos()
            else ((frameTimeNanos - scope.startTimeNanos) / durationScale).toLong()
        scope.lastFrameTimeNanos = frameTimeNanos
        @Suppress("UNCHECKED_CAST")
        (scope.valueState as i3_2<Any?>).value = animation.valueAt(playTimeNanos)
        scope.velocityVector = animation.velocityVectorAt(playTimeNanos)
        if (animation.isFinishedAt(playTimeNanos)) {
            scope.finishedTimeNanos = frameTimeNanos
            scope.isRunning = false
        }
        updateState(scope, state)
        block?.invoke(scope)
    }

    @JvmStatic
    fun updateState(scope: ScopeHolder, state: NestedState) {
        state.value = scope.valueState.value
        state.velocityVector = scope.velocityVector
        state.finishedTimeNanos = scope.finishedTimeNanos
        state.lastFrameTimeNanos = scope.lastFrameTimeNanos
        state.isRunning = scope.isRunning
    }
}
