/*
 * Pools captured-frame bitmaps so a later capture with the same width, height and config can reuse
 * one instead of allocating. Bitmaps come back through options, which admits them only while the
 * byte total stays within maxSizeBytes. captureBitmap takes a match back out, so currentSizeBytes
 * counts only what the map holds. Memory callbacks shrink or empty the pool under the same lock.
 */
package app.frame

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import platform.ServiceHelper
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Access-ordered bitmap cache that releases bitmaps on trim-memory and low-memory callbacks.
 */

class BitmapCache(
    val maxSizeBytes: Long,
    val listener: ServiceHelper,
) : ComponentCallbacks2 {

    /**
     * Keys are the bitmaps themselves; the true argument selects access order, so the first entry
     * is the least recently used one.
     */
    val bitmaps = LinkedHashMap<Any, Bitmap>(0, 0.75f, true)
    val lock = ReentrantLock()

    var currentSizeBytes: Long = 0L

    @Suppress("PropertyName")
    var last_requested_size: Pair<Int, Int>? = null

    @Suppress("PropertyName")
    var was_trimmed: Boolean = false

    override fun onTrimMemory(level: Int) = lock.withLock {
        // Every branch assigns was_trimmed, so an unlisted level resets it to false; only the UI
        // hidden, background, moderate and complete levels empty the cache fully.
        was_trimmed = when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> {
                evictOldest()
                false
            }

            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                evictOldest()
                true
            }

            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                clear()
                true
            }

            else -> false
        }
    }

    override fun onLowMemory() = lock.withLock {
        was_trimmed = true
        clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    fun resize(width: Int, height: Int) {
        // Within 10% in both dimensions nothing is dropped and the old size is kept: from
        // 1080x1920, a request for 1080x2000 gives dh = 80/1920 ≈ 0.04 and returns.
        if (last_requested_size != null) {
            val (lastW, lastH) = last_requested_size!!
            val dw = kotlin.math.abs(width - lastW).toFloat() / lastW
            val dh = kotlin.math.abs(height - lastH).toFloat() / lastH
            if (dw < 0.1f && dh < 0.1f) return
        }
        last_requested_size = Pair(width, height)
        // Bitmaps of any other exact size are recycled and subtracted; removeIf then drops every
        // recycled entry from the map.
        bitmaps.values.forEach { bitmap ->
            if (!bitmap.isRecycled && (bitmap.width != width || bitmap.height != height)) {
                currentSizeBytes -= bitmap.allocationByteCount.toLong()
                bitmap.recycle()
            }
        }
        bitmaps.entries.removeIf { (_, bitmap) -> bitmap.isRecycled }
    }

    /**
     * This and the other trimming methods take no lock; the callers here run them inside
     * lock.withLock.
     */
    fun clear() {
        bitmaps.values.forEach { bitmap ->
            if (!bitmap.isRecycled) bitmap.recycle()
        }
        bitmaps.clear()
        currentSizeBytes = 0L
    }

    fun trimHalf() {
        // Drops the largest half by byte size, rounding down: of 5 entries the 2 largest go. The
        // sorted copy lets entries leave the map during iteration.
        val half = bitmaps.size / 2
        bitmaps.entries.sortedWith(compareByDescending { it.value.allocationByteCount }).take(half).forEach { (key, bitmap) ->
            bitmaps.remove(key)
            if (!bitmap.isRecycled) {
                currentSizeBytes -= bitmap.allocationByteCount.toLong()
                bitmap.recycle()
            }
        }
    }

    fun evictOldest() {
        // Removes the eldest entry until only the most recently accessed one remains.
        while (bitmaps.size > 1 && bitmaps.isNotEmpty()) {
            val eldest = bitmaps.entries.first()
            bitmaps.remove(eldest.key)?.let { evicted ->
                if (!evicted.isRecycled) {
                    currentSizeBytes -= evicted.allocationByteCount.toLong()
                    evicted.recycle()
                }
            }
        }
    }

    /** A cache that hears the app's memory callbacks through [context]. */
    constructor(maxSizeBytes: Long, listener: ServiceHelper, context: Context) : this(maxSizeBytes, listener) {
        // Registering on the application context ties the callbacks to the app, not to one
        // activity.
        context.applicationContext.registerComponentCallbacks(this)
    }

    /**
     * Hands a captured frame's bitmap back: kept for the next capture while the cache stays within
     * maxSizeBytes, recycled otherwise.
     */
    val options: (Bitmap) -> Unit = { bitmap ->
        lock.withLock {
            // A bitmap already cached is ignored so its bytes are not counted twice. With 8 MB max
            // and 6 MB cached, a 4 MB bitmap would make 10 MB and is recycled.
            if (!bitmap.isRecycled && !bitmaps.containsKey(bitmap)) {
                val size = bitmap.allocationByteCount.toLong()
                if (currentSizeBytes + size <= maxSizeBytes) {
                    bitmaps[bitmap] = bitmap
                    currentSizeBytes += size
                } else {
                    bitmap.recycle()
                }
            }
        }
    }

    /**
     * A bitmap of the required size and config for the next capture: a cached one when there is
     * one (taken out of the cache), a new one otherwise. A new size first drops the cached bitmaps
     * of the old one.
     */
    internal fun captureBitmap(requirements: ResourceRequirements): Bitmap = lock.withLock {
        // Resize drops bitmaps of an old size; a wrong config is only skipped by the match below.
        resize(requirements.width, requirements.height)
        val entry = bitmaps.entries.firstOrNull { (_, bitmap) ->
            !bitmap.isRecycled && bitmap.width == requirements.width &&
                bitmap.height == requirements.height && bitmap.config == requirements.config
        }
        // The caller owns the taken bitmap until it returns through options.
        if (entry != null) {
            bitmaps.remove(entry.key)
            currentSizeBytes -= entry.value.allocationByteCount.toLong()
            entry.value
        } else {
            Bitmap.createBitmap(requirements.width, requirements.height, requirements.config)
        }
    }
}
