/*
 * Checks that cancelling a back-press registration removes the callback from the dispatcher's
 * queue and from its in-progress slot, drops the cancellable and the enabled-change hook from the
 * callback, and that a second cancel changes nothing.
 */
package activity.support

import androidx.activity.OnBackPressedDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class OnBackPressedCancellableTest {
    @Test
    fun cancelDetachesTheCallbackAndEndsItsGestureInProgress() {
        val events = mutableListOf<String>()
        val callback = object : OnBackPressedCallback() {
            override fun handleOnBackCancelled() {
                events += "cancelled"
            }
        }
        val dispatcher = OnBackPressedDispatcher()
        dispatcher.b.addLast(callback)
        // Making this callback the one in progress is what makes cancel report
        // handleOnBackCancelled.
        dispatcher.c = callback
        val cancellable = OnBackPressedCancellable(dispatcher, callback)
        callback.cancellables += cancellable
        callback.enabledChangedCallback = { events += "enabled changed" }

        cancellable.cancel()
        // A repeated cancel must add no events and must not fail.
        cancellable.cancel()

        assertTrue(dispatcher.b.isEmpty())
        assertNull(dispatcher.c)
        assertTrue(callback.cancellables.isEmpty())
        assertNull(callback.enabledChangedCallback)
        assertEquals(listOf("cancelled", "enabled changed"), events)
    }
}
