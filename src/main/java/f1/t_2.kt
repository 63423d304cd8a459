package f1

import animation.b0_2

/**
 * The animation of each dimension of a vector.
 */
interface t_2 {
    fun get(index: Int): b0_2
}
