/*
 * Checks that a moderate trim recycles and drops every cached bitmap except the newest key without
 * marking the cache trimmed, and that low memory recycles the rest and sets the trimmed flag.
 */
package app.frame

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.ServiceHelper

@RunWith(RobolectricTestRunner::class)
class BitmapCacheTest {
    @Test
    fun memoryPressureEvictsAllButTheNewestAndLowMemoryEmptiesTheCache() {
        val cache = BitmapCache(1_000_000L, ServiceHelper(29))
        val frames = List(3) { Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888) }
        // Keys 0 to 2 are put in that order, so key 2 is the newest and the only one to survive
        // the trim.
        frames.forEachIndexed { i, bitmap -> cache.bitmaps[i] = bitmap }

        cache.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)

        assertEquals(listOf<Any>(2), cache.bitmaps.keys.toList())
        assertTrue(frames[0].isRecycled && frames[1].isRecycled)
        assertFalse(frames[2].isRecycled || cache.was_trimmed)

        cache.onLowMemory()

        assertTrue(cache.bitmaps.isEmpty() && frames[2].isRecycled && cache.was_trimmed)
    }
}
