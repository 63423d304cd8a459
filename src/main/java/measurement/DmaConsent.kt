package measurement

/** DMA consent as stored: its [source] and value, serialized as "source:value". */
class DmaConsent(@JvmField val source: Int, @JvmField val value: String) {
    val serialized: String get() = "$source:$value"

    override fun toString(): String = serialized

    companion object {
        @JvmStatic
        fun fromString(stored: String?): DmaConsent {
            val at = stored?.indexOf(':') ?: -1
            val source = if (at > 0) stored!!.substring(0, at).toIntOrNull() else null
            return if (source == null) DmaConsent(ConsentSources.UNSET, "") else DmaConsent(source, stored!!.substring(at + 1))
        }
    }
}
