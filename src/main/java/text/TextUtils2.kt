package text

/**
 * Text helpers.
 */
object TextUtils2 {
    /** [text] padded with leading zeros to [length] characters. */
    @JvmStatic
    fun padStart(length: Int, text: String): String = text.padStart(length, '0')

    /** The first [length] characters of [text] (all of it when shorter), as logs show keys. */
    @JvmStatic
    fun truncate(length: Int, text: String): String = text.take(length)

    /** Whether [text] holds [part], ignoring case when [ignoreCase]. */
    @JvmStatic
    fun contains(text: String, part: String, ignoreCase: Boolean): Boolean = text.contains(part, ignoreCase)

    /** Whether [text] is empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
