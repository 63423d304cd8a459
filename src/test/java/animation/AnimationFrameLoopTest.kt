/*
 * Drives a spring animation from 0 to 100 frame by frame. The start action hands the first value
 * to the block, and each frame action advances the animation by the elapsed frame time divided by
 * the scale. A frame past the end settles on the target and stops the state, and cancelling
 * through the stored scope stops a running state.
 */
package animation

import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AnimationFrameLoopTest {
    private val converter = VectorConverter({ AnimationVector(it as Float) }, { (it as AnimationVector).get(0) })

    @Test
    fun framesFollowTheAnimationAtScaledPlayTimeUntilItFinishesOrIsCancelled() {
        val animation = TargetAnimation(SpringSpec().vectorize(converter), converter, 0f, 100f, null)
        val state = NestedState(converter, 0f, AnimationVector(0f), Long.MIN_VALUE, Long.MIN_VALUE, true)
        val scopeRef = Ref.ObjectRef<Any?>()
        val seen = mutableListOf<Any?>()
        val block: (Any?) -> Any? = { seen += (it as ScopeHolder).valueState.value }

        AnimateStartAction(scopeRef, 0f, animation, AnimationVector(0f), state, 2f, block).invoke(1_000L)
        assertEquals(listOf<Any?>(0f), seen)
        AnimateFrameAction(scopeRef, 2f, animation, state, block).invoke(1_000L + 40_000_000L)
        // At scale 2, 40 ms of frames are 20 ms of the animation.
        assertEquals(animation.valueAt(20_000_000L), state.value)
        assertTrue(state.isRunning)

        // Twice the duration in frame time is the whole duration at scale 2, so this frame
        // finishes the animation.
        AnimateFrameAction(scopeRef, 2f, animation, state, block).invoke(1_000L + 2 * animation.durationNanos())
        assertEquals(100f, state.value)
        assertFalse(state.isRunning)

        state.isRunning = true
        (scopeRef.element as ScopeHolder).cancelAnimation()
        assertFalse(state.isRunning)
        // Three values reach the block: the start and the two frames; cancelling adds none.
        assertEquals(3, seen.size)
    }
}
