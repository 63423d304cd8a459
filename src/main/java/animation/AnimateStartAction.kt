/*
 * Handles the first frame of an animation. It builds a ScopeHolder from the initial value, the
 * animation's converter and target, and the initial velocity. It runs one frame with that scope
 * and then publishes the scope through the shared reference, where AnimateFrameAction picks it up
 * for later frames.
 */
package animation

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** First-frame callback: builds the animation scope, runs one frame and stores the scope. */
class AnimateStartAction(
    @JvmField val scopeRef: Ref.ObjectRef<Any?>,
    @JvmField val initialValue: Any?,
    @JvmField val animation: MotionAnimation,
    @JvmField val initialVelocity: MotionVector,
    @JvmField val state: NestedState,
    @JvmField val durationScale: Float,
    @JvmField val block: Function1<Any?, Any?>?
) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        val frameTimeMillis = (p1 as Number).toLong()
        val animation = this.animation
        val converter = animation.converter()
        val targetValue = animation.target()
        // When invoked, ResetFlagAction of kind 0 sets state.isRunning to false.
        val onCancel = ResetFlagAction(0, state)
        val scopeHolder = ScopeHolder(initialValue, converter, initialVelocity, frameTimeMillis, targetValue, frameTimeMillis, onCancel)
        ExtraUtils.doAnimationFrame(scopeHolder, frameTimeMillis, durationScale, this.animation, state, block)

        // The scope is stored only after its first frame has run, so later frames start from an
        // already advanced scope.
        scopeRef.element = scopeHolder
        return Unit
    }
}
