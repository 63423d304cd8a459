package animation

/**
 * A vector of animated values: [a] reads a component, [e] writes one, [b] is the size and [c] a new
 * vector of the same size.
 */
abstract class AnimatedValueVector {
    abstract fun a(index: Int): Float

    abstract fun b(): Int

    abstract fun c(): AnimatedValueVector

    abstract fun e(value: Float, index: Int)
}
