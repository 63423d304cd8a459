package animation

/** The code's second name for [AnimationVector]. */
typealias MotionVector = AnimationVector
