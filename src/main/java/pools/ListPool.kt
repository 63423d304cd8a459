package pools

/** A pool of up to [maxPoolSize] reusable instances. */
class ListPool<T>(val maxPoolSize: Int)
