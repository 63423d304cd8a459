package serialcache

import java.lang.ref.SoftReference

/** A class's cache slot, softly held. */
class CacheEntry {
    @Volatile
    @JvmField
    var reference: SoftReference<Any?> = SoftReference(null)
}
