package r8

import animation.FloatAnimationSpec
import f1.Animations

/**
 * The same animation for every dimension.
 */
class UniformAnimations(private val animation: Any?, private val kind: Int) : Animations {
    override fun get(index: Int): FloatAnimationSpec = animation as FloatAnimationSpec
}
