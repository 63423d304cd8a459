package app.parsing

/** String helpers of the upload preference keys. */
object ItemParser {
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
