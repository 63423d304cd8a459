package options

/** What builds options: it accepts the step that fills them. */
interface OptionsTarget {
    fun accept(step: Any)
}
