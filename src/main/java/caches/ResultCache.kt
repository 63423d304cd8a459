package caches

/** The scan results kept for the open scanner sessions; cleared when a session is released. */
object ResultCache {
    @JvmField
    val items: MutableMap<Any, Any?> = java.util.concurrent.ConcurrentHashMap()
}
