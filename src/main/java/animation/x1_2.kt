package animation

/**
 * The animation of a vector: duration ([j]), velocity ([r]) and value ([B]) at a time, end velocity
 * ([F]).
 */
interface x1_2 {
    fun j(initialValue: s_2, targetValue: s_2, initialVelocity: s_2): Long

    fun r(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2

    fun B(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2

    fun F(initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2
}
