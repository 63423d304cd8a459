package m0

/** Capture options fixed from a mutable set. */
class j1_2(val options: Map<Any, Pair<OptionPriority, Any?>>) {
    companion object {
        @JvmStatic
        fun a(options: MutableOptionsBundle) = j1_2(LinkedHashMap(options.options))
    }
}
