package app.ui

/** Text helpers of the upload messages. */
object DashedBorderCutHelper {
    /** The prefix followed by the number, e.g. "HTTP 503". */
    @JvmStatic
    fun prefixed(value: Int, prefix: String): String = prefix + value
}
