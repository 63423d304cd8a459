package f1

import animation.FloatAnimationSpec

/**
 * The animation of each dimension of a vector.
 */
interface Animations {
    fun get(index: Int): FloatAnimationSpec
}
