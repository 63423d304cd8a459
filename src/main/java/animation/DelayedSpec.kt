/*
 * Adds a start delay to a finite spec. vectorize wraps the spec's own vectorized animation in a
 * DelayedVectorAnimation, and equality and hashCode use both the delay and the inner spec.
 */
package animation

import androidx.compose.animation.core.FiniteAnimationSpec

class DelayedSpec(
    val spec: FiniteAnimationSpec,
    val delayNanos: Long
) : AnimationSpec {

    override fun vectorize(converter: VectorConverter): VectorizedAnimation {
        val animation = spec.vectorize(converter)
        return DelayedVectorAnimation(animation, delayNanos)
    }

    override fun equals(other: Any?): Boolean {
        if (other is DelayedSpec) {
            if (other.delayNanos == delayNanos && other.spec == spec) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return spec.hashCode() * 31 + delayNanos.hashCode()
    }
}
