package m0

/** Mutable capture options: each option's value and how strongly it holds ([OptionPriority]). */
class MutableOptionsBundle {
    val options = LinkedHashMap<Any, Pair<OptionPriority, Any?>>()

    fun p(option: Any, value: Any?) = r(option, OptionPriority.OPTIONAL, value)

    fun r(option: Any, priority: OptionPriority, value: Any?) {
        options[option] = priority to value
    }

    companion object {
        @JvmStatic
        fun g() = MutableOptionsBundle()
    }
}
