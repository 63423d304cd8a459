package decode.pipeline

/** A failed load, with the failures of each path tried, in order. */
class GlideException(message: String, @JvmField val causes: List<Throwable>) : Exception(message)
