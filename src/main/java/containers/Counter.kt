package containers

/** A mutable int count. */
class Counter(@JvmField var value: Int)
