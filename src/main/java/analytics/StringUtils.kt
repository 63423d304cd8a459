package analytics

/** String checks of the analytics client. */
object StringUtils {
    /** Null and "" count as empty. */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value == null || value.isEmpty()
}
