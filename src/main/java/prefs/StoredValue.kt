package prefs

/** A stored key and its long value. */
data class StoredValue(@JvmField val key: String, @JvmField val value: Long)
