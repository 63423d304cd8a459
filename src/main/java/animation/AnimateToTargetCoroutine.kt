/*
 * Drives a TargetAnimation on a ValueHolder as a coroutine body. It seeds the holder's velocity
 * and target, marks the holder running, and copies the holder's internal state into a NestedState.
 * ExtraUtils.animate then steps that copy with AnimationStepAction kind 0 as the per-frame
 * callback. That callback writes clamped values back and sets a shared flag, and the flag decides
 * whether the result reports BoundReached or Finished. ValueHolder.endAnimation runs both when the
 * animation completes and when it is cancelled.
 */
package animation

import androidx.compose.runtime.i3_2

import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

/** Suspending body that runs [animation] on [holder] and reports how it ended. */
class AnimateToTargetCoroutine(
    @JvmField val holder: ValueHolder,
    @JvmField val initialVelocity: Any?,
    @JvmField val animation: TargetAnimation,
    @JvmField val startTime: Long,
    @JvmField val block: Function1<Any?, Any?>?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : Function1<Continuation<AnimationResult>, Any?> {

    override fun invoke(completion: Continuation<AnimationResult>): Any? {
        // Starts runAnimation on the given continuation without dispatching. The call returns
        // either the finished result or the suspension marker.
        return suspend { runAnimation() }.startCoroutineUninterceptedOrReturn(completion)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runAnimation(): AnimationResult {
        try {
            holder.internalState.velocityVector =
                holder.typeConverter.toVector.invoke(initialVelocity) as MotionVector

            val endValue = animation.targetValue
            (holder.targetValueState as i3_2<Any?>).value = endValue
            (holder.isRunningState as i3_2<Any?>).value = true

            val internalState = holder.internalState
            val initialValue = (internalState.valueState as i3_2<Any?>).value
            val velocity = ExtraUtils.copyVector(internalState.velocityVector)
            val lastFrameTime = internalState.lastFrameTimeNanos
            val isRunning = internalState.isRunning

            val state = NestedState(
                internalState.typeConverter,
                initialValue,
                velocity,
                lastFrameTime,
                Long.MIN_VALUE,
                isRunning
            )

            // Set by the frame callback when the value had to be clamped to the bounds
            val callback = Ref.BooleanRef()
            val stateReader = AnimationStepAction(holder, state, block, callback, 0)
            // Frames run on the copy named state. Kind 0 pushes clamped values back into holder
            // and sets callback.element when it clamps.
            ExtraUtils.animate(state, animation, startTime, stateReader)

            val endState = if (callback.element) {
                BoundState.BoundReached
            } else {
                BoundState.Finished
            }

            ValueHolder.endAnimation(holder)
            return AnimationResult(state, endState)
        } catch (t: CancellationException) {
            // The holder is closed out on cancellation just as it is on normal completion, and the
            // cancellation is then rethrown to the caller.
            ValueHolder.endAnimation(holder)
            throw t
        }
    }
}
