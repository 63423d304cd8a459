/*
 * Advances an animation by one frame on every call after the first, reusing the scope that
 * AnimateStartAction stored in the shared reference.
 */
package animation

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Later-frame callback: runs one frame on the scope stored by [AnimateStartAction]. */
class AnimateFrameAction(
    @JvmField val scopeRef: Ref.ObjectRef<Any?>,
    @JvmField val durationScale: Float,
    @JvmField val animation: MotionAnimation,
    @JvmField val state: NestedState,
    @JvmField val block: Function1<Any?, Any?>?
) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        val frameTimeMillis = (p1 as Number).toLong()
        // The reference is filled only after the start callback has run, so this callback must
        // never run before it.
        val scopeHolder = scopeRef.element!! as ScopeHolder
        ExtraUtils.doAnimationFrame(scopeHolder, frameTimeMillis, durationScale, animation, state, block)
        return Unit
    }
}
