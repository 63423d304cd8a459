package yt

import java.util.concurrent.ConcurrentHashMap

/** One class's entry in the serializer cache: results by type-argument list. */
class ParametrizedCacheEntry {
    @JvmField
    val a = ConcurrentHashMap<Any, Any>()
}
