package ranges

import app.pagination.RequestHolder

/** The dynamic ranges of a camera that reports none: standard range only. */
object DefaultRanges {
    @JvmField
    val INSTANCE = RequestHolder(null, 8)
}
