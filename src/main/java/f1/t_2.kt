package f1

import animation.FloatAnimationSpec

/**
 * The animation of each dimension of a vector.
 */
interface t_2 {
    fun get(index: Int): FloatAnimationSpec
}
