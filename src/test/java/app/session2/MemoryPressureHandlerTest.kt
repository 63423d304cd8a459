/*
 * Registers a BitmapCache holding one bitmap with the application and puts a PoolReleaser bound to
 * it in MemoryPressureHandler's target list. It checks that TRIM_MEMORY_UI_HIDDEN leaves the
 * bitmap alone, while TRIM_MEMORY_COMPLETE recycles it and empties the cache.
 */
package app.session2

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import org.robolectric.RuntimeEnvironment
import app.frame.BitmapCache
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.ServiceHelper
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MemoryPressureHandlerTest {
    @Test
    fun onlyTheListedTrimLevelsEmptyTheRegisteredPools() {
        val context = RuntimeEnvironment.getApplication()
        val cache = BitmapCache(1_000_000L, ServiceHelper(29))
        val frame = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        cache.bitmaps[0] = frame
        context.registerComponentCallbacks(cache)
        val handler = MemoryPressureHandler()
        // The cast to CopyOnWriteArrayList is unchecked, so it only holds while the handler keeps
        // its releasers in that list type.
        @Suppress("UNCHECKED_CAST")
        (handler.target as CopyOnWriteArrayList<PoolReleaser>).add(PoolReleaser(PoolReleaser.Binding(cache, context)))

        handler.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // Both conditions must be false: the bitmap is not recycled and the cache still holds it.
        assertFalse(frame.isRecycled || cache.bitmaps.isEmpty())

        handler.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
        assertTrue(frame.isRecycled && cache.bitmaps.isEmpty())
    }
}
