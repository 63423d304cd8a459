package strings

object StringChecks {
    /** True for null and for an empty string. */
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value == null || value.isEmpty()
}
