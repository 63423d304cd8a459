package app.data

/** An analytics session's named values. */
class AnalyticsSession(private val values: Map<String, Any?>) {
    fun get(name: String): Any? = values[name]

    /** The value under [name], ignoring case. */
    fun find(name: String): Any? = values.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
}
