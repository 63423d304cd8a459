package maps

/** The one shared empty map. */
object EmptyMapHolder {
    @JvmField
    val EMPTY: Map<Any?, Any?> = emptyMap()
}
