package animation

/**
 * The animation of one Float: velocity at a time ([b]), duration ([c]), end velocity ([d]) and value at
 * a time ([e]).
 */
interface FloatAnimationSpec {
    fun b(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    fun c(initialValue: Float, targetValue: Float, initialVelocity: Float): Long

    fun d(initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    fun e(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float
}
