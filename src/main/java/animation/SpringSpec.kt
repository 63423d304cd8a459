/*
 * Describes a spring by damping ratio, stiffness and an optional visibility threshold, and builds
 * a VectorizedSpring from them. The threshold goes through the converter only when it is not null;
 * otherwise the spring gets null.
 */
package animation

import androidx.compose.animation.core.FiniteAnimationSpec
import spring.VectorizedSpring

class SpringSpec(
    val dampingRatio: Float = 1.0f,
    val stiffness: Float = 1500.0f,
    val visibilityThreshold: Any? = null
) : FiniteAnimationSpec {

    override fun vectorize(converter: VectorConverter): VectorizedAnimation {
        val threshold = visibilityThreshold
        val thresholdVector = if (threshold == null) null else converter.toVector.invoke(threshold) as AnimationVector
        return VectorizedSpring(dampingRatio, stiffness, thresholdVector)
    }

    override fun equals(other: Any?): Boolean {
        if (other is SpringSpec) {
            if (other.dampingRatio == dampingRatio &&
                other.stiffness == stiffness &&
                other.visibilityThreshold == visibilityThreshold
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val threshold = visibilityThreshold
        // A null threshold contributes 0 here, and the hash of stiffness is added to the combined
        // result.
        val partial = com.stripe.android.common.ui.b.b((threshold?.hashCode() ?: 0) * 31, dampingRatio, 31)
        return stiffness.hashCode() + partial
    }
}
