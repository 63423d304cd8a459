/*
 * Copies a builder's option map into a new HashMap; null options give an empty one.
 */
package options

/** A read-only copy of options. */
class FrozenOptions private constructor(@JvmField val values: Map<String, Any?>) : OptionsReader {
    companion object {
        @JvmStatic
        fun from(options: MutableOptions?) = FrozenOptions(HashMap(options?.values.orEmpty()))
    }
}
