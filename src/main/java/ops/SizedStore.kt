package ops

/** A store that holds at most maxSize entries. */
class SizedStore(@JvmField val maxSize: Int)
