package decode.pipeline

/** A failed load, with the failures of each path tried, in order. */
class u_2(message: String, @JvmField val causes: List<Throwable>) : Exception(message)
