package r8

import animation.FloatAnimationSpec
import f1.t_2

/**
 * The same animation for every dimension.
 */
class d_2(private val animation: Any?, private val kind: Int) : t_2 {
    override fun get(index: Int): FloatAnimationSpec = animation as FloatAnimationSpec
}
