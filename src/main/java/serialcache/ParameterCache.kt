package serialcache

import java.util.concurrent.ConcurrentHashMap

/** Outcomes by type-argument keys. */
class ParameterCache {
    @JvmField
    val entries = ConcurrentHashMap<List<Any?>, Any>()
}
