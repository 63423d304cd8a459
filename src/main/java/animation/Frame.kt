package animation

/** One frame of an animation: its index and duration. */
class Frame(@JvmField val index: Int, @JvmField val durationMillis: Long)
