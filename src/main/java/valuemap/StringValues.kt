package valuemap

/** Names, each with a list of values. */
interface StringValues {
    fun entries(): Set<Map.Entry<String, List<String>>>

    /** Calls the body with each name and its values. */
    fun forEach(body: (String, List<String>) -> Unit) {
        entries().forEach { (name, values) -> body(name, values) }
    }
}
