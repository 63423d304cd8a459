package values

/** Collects values under names. */
interface ValuesBuilder {
    fun names(): Set<String>

    fun getValues(name: String): List<String>?

    fun entries(): MutableSet<MutableMap.MutableEntry<String, List<String>>>

    fun addAll(name: String, values: MutableList<String>)
}
