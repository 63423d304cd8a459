package maps

/** The shared empty map. */
object EmptyMapHolder {
    @JvmField
    val EMPTY: Map<Any?, Any?> = emptyMap()
}
