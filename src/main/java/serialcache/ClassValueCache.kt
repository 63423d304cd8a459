package serialcache

/** One cache entry per class, made on first use. */
class ClassValueCache : ClassValue<CacheEntry>() {
    override fun computeValue(type: Class<*>): CacheEntry = CacheEntry()
}
