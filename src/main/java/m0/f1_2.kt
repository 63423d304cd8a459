package m0

/** Mutable capture options: each option's value and how strongly it holds ([o0_2]). */
class f1_2 {
    val options = LinkedHashMap<Any, Pair<o0_2, Any?>>()

    fun p(option: Any, value: Any?) = r(option, o0_2.OPTIONAL, value)

    fun r(option: Any, priority: o0_2, value: Any?) {
        options[option] = priority to value
    }

    companion object {
        @JvmStatic
        fun g() = f1_2()
    }
}
