package text

/**
 * Text helpers.
 */
object TextUtils2 {
    /** [text] padded with leading zeros to [length] characters. */
    @JvmStatic
    fun padStart(length: Int, text: String): String = text.padStart(length, '0')

    /** Whether [text] is empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
