package builders

/** Something that gives its options. */
interface OptionsBuilder {
    fun getOptions(): options.OptionsReader
}
