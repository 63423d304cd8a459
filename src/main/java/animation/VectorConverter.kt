package animation

/** Turns a value into its [AnimationVector] and back. */
class VectorConverter(
    val toVector: (Any?) -> Any?,
    val fromVector: (Any?) -> Any?
)
