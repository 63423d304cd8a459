package animation

/**
 * The animation of a vector: duration ([j]), velocity ([r]) and value ([B]) at a time, end velocity
 * ([F]).
 */
interface VectorizedAnimationSpec {
    fun j(initialValue: AnimatedValueVector, targetValue: AnimatedValueVector, initialVelocity: AnimatedValueVector): Long

    fun r(playTimeNanos: Long, initialValue: AnimatedValueVector, targetValue: AnimatedValueVector, initialVelocity: AnimatedValueVector): AnimatedValueVector

    fun B(playTimeNanos: Long, initialValue: AnimatedValueVector, targetValue: AnimatedValueVector, initialVelocity: AnimatedValueVector): AnimatedValueVector

    fun F(initialValue: AnimatedValueVector, targetValue: AnimatedValueVector, initialVelocity: AnimatedValueVector): AnimatedValueVector
}
