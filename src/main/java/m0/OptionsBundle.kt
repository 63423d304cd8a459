package m0

/** Capture options fixed from a mutable set. */
class OptionsBundle(val options: Map<Any, Pair<OptionPriority, Any?>>) {
    companion object {
        @JvmStatic
        fun a(options: MutableOptionsBundle) = OptionsBundle(LinkedHashMap(options.options))
    }
}
