package text

/**
 * Text helpers.
 */
object TextUtils2 {
    /** [text] padded with leading zeros to [length] characters. */
    @JvmStatic
    fun padStart(length: Int, text: String): String = text.padStart(length, '0')
}
