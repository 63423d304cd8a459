package cache

import decode.pipeline.Resource
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** The key a loaded resource is cached under. */
interface ResourceKey

/** Told when an active resource is no longer used, so it may go back to the memory cache. */
interface ReleaseListener {
    fun onReleased(key: ResourceKey?, resource: CachedResource)
}

/** A loaded resource as the cache holds it: whether it may be memory-cached and recycled, its key and listener. */
class CachedResource(
    @JvmField val resource: Resource,
    @JvmField val cacheable: Boolean,
    @JvmField val recyclable: Boolean,
    @JvmField val key: ResourceKey?,
    @JvmField val listener: ReleaseListener
)

/**
 * A weak reference to an active resource, queued once it is collected. It keeps the inner resource
 * (only when cacheable) so the resource can still go back to the cache afterwards.
 */
class ResourceRef(
    @JvmField val key: ResourceKey?,
    cached: CachedResource?,
    queue: ReferenceQueue<Any?>
) : WeakReference<CachedResource?>(cached, queue) {
    @JvmField
    val cacheable: Boolean = cached != null && cached.cacheable

    @JvmField
    var resource: Resource? = if (cacheable) cached!!.resource else null
}
