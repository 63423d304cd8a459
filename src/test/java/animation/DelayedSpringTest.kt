/*
 * Checks that a delayed spring holds its start value during the delay and then matches the plain
 * spring shifted by the delay. It overshoots the target because the damping ratio is below 1, and
 * it lasts the spring's duration plus the delay.
 */
package animation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DelayedSpringTest {
    @Test
    fun delayedSpringHoldsItsStartThenSettlesOnTheTarget() {
        val converter = VectorConverter({ AnimationVector(it as Float) }, { (it as AnimationVector).get(0) })
        val spring = SpringSpec(dampingRatio = 0.5f, stiffness = 200f).vectorize(converter)
        val delayed = DelayedSpec(SpringSpec(dampingRatio = 0.5f, stiffness = 200f), 100_000_000L).vectorize(converter)
        val start = AnimationVector(0f)
        val target = AnimationVector(100f)
        val still = AnimationVector(0f)

        // 99 ms is still inside the 100 ms delay, so the start value is returned.
        assertEquals(start, delayed.getValueFromNanos(99_000_000L, start, target, still))
        // 150 ms of the delayed spring is 150 - 100 = 50 ms of the plain one.
        assertEquals(
            spring.getValueFromNanos(50_000_000L, start, target, still),
            delayed.getValueFromNanos(150_000_000L, start, target, still)
        )
        // Under-damped: it overshoots the target on the way.
        assertTrue(delayed.getValueFromNanos(300_000_000L, start, target, still).get(0) > 100f)
        val duration = delayed.getDurationNanos(start, target, still)
        assertEquals(spring.getDurationNanos(start, target, still) + 100_000_000L, duration)
        assertEquals(100f, delayed.getValueFromNanos(duration, start, target, still).get(0), 0.01f)
    }
}
