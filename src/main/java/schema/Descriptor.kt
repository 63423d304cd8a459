package schema

/** Describes a cached value's kind by name. */
data class Descriptor(@JvmField val name: String)
