package observe

import java.util.WeakHashMap

/** Registered entries, and groups of entries, held weakly by their keys. */
class WeakRegistry {
    val entries = WeakHashMap<Any, Any?>()
    val groups = WeakHashMap<Any, MutableMap<Any, Any?>>()
}
