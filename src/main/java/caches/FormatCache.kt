package caches

/** The barcode formats resolved for the open scanner sessions; cleared when a session is released. */
object FormatCache {
    @JvmField
    val items: MutableMap<Any, Any?> = java.util.concurrent.ConcurrentHashMap()
}
