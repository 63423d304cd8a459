package options

/** Options that a builder fills before they are frozen. */
class MutableOptions private constructor() {
    @JvmField
    val values = LinkedHashMap<String, Any?>()

    companion object {
        @JvmStatic
        fun create() = MutableOptions()
    }
}
