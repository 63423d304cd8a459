/*
 * Holds either a list of ConfigSource rules or any other object, depending on which constructor
 * built it, and records which in mode. In list mode, validate gathers the priorities of rules that
 * fail a context. In object mode, addPair gathers key=value text that toString prints.
 */
package app.session2

/**
 * Collects validation failures/parameters for error reporting.
 * For lists: collects the priorities of rules that do not match
 * For objects: collects field=value pairs
 */
class ParameterCollector {
    /**
     * 1 when built from any object, 0 when built from a List; only toString reads it.
     */
    val mode: Int
    val source: Any
    val entries: ArrayList<Any>
    
    constructor(values: Any) {
        this.mode = 1
        this.source = checkNotNull(values)
        this.entries = ArrayList()
    }
    
    constructor(list: List<*>) {
        this.mode = 0
        this.source = list
        this.entries = ArrayList()
    }
    
    fun validate(context: SessionFilterContext): ValidationResult {
        // Needs an instance built by the List constructor, and each element must be a
        // ConfigSource, otherwise a cast throws.
        val rules = source as List<*>
        if (rules.isEmpty()) {
            return ValidationResult(true, emptyList())
        }
        
        // entries is shared between calls, so it is emptied first; toList below copies it, so a
        // later validate cannot change a result already returned.
        entries.clear()
        // Example: rule A matches and rule B fails with priority 3, which gives
        // ValidationResult(false, [3]).
        for (rule in rules) {
            val configSource = rule as ConfigSource
            if (!configSource.matches(context)) {
                entries.add(configSource.getPriority())
            }
        }
        
        if (entries.isEmpty()) {
            return ValidationResult(true, emptyList())
        }
        
        return ValidationResult(false, entries.toList())
    }
    
    fun addPair(value: Any?, key: String) {
        // Collect key=value pair for debugging
        entries.add("$key=$value")
    }
    
    override fun toString(): String = if (mode == 1) {
        // Produces text like Foo{a=1, b=2}; no separator is added after the last pair.
        buildString(100) {
            append(source.javaClass.simpleName)
            append('{')
            val pairCount = entries.size
            for (i in 0 until pairCount) {
                append(entries[i])
                if (i < pairCount - 1) {
                    append(", ")
                }
            }
            append('}')
        }
    } else {
        super.toString()
    }
}
