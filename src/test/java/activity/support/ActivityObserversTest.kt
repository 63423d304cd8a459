/*
 * Checks on a Robolectric activity that the activity has a view-model store right after create,
 * and that the store loses its contents once the activity goes all the way to destroy.
 */
package activity.support

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityObserversTest {
    @Test
    fun theStoreIsMadeOnTheFirstEventAndClearedWhenTheActivityIsDestroyedForGood() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val activity = controller.get()
        // Both observers are added before create so that the first lifecycle event reaches them.
        activity.lifecycle.addObserver(ViewModelStoreObserver(activity))
        activity.lifecycle.addObserver(ActivityLifecycleObserver(activity, 1))

        controller.create()
        // The store observer has removed itself; the forwarding one stays.
        assertEquals(1, (activity.lifecycle as LifecycleRegistry).observerCount)
        activity.viewModelStore!!["model"] = "kept"

        // Only the full run down to destroy, with no configuration change in between, is expected
        // to clear the stored value.
        controller.start().resume().pause().stop().destroy()
        assertTrue(activity.viewModelStore!!.isEmpty())
    }
}
