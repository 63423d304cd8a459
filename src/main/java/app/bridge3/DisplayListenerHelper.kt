/*
 * Looks up the display service from the registrar's context and returns a new SavedState bound to
 * this helper; the registrar is the only state kept.
 */
package app.bridge3

import android.content.Context
import android.hardware.display.DisplayManager
import app.payments.internal.PigeonRegistrar
import java.util.ArrayList

// The kind argument is accepted but not stored.
class DisplayListenerHelper(val registrar: PigeonRegistrar, kind: Int) {

    /**
     * Listeners are unregistered and re-registered only when the working list is non-empty after
     * removing those already synced.
     */
    fun syncDisplayListeners(): SavedState {
        val systemService =
            (this.registrar.context as Context).getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val syncedDisplayListeners = ArrayList<DisplayManager.DisplayListener>()
        val savedState = SavedState(this)
        val arrayList = ArrayList<DisplayManager.DisplayListener>()
        arrayList.removeAll(syncedDisplayListeners)
        if (!arrayList.isEmpty()) {
            val iterator = arrayList.iterator()
            while (iterator.hasNext()) {
                systemService.unregisterDisplayListener(iterator.next())
                systemService.registerDisplayListener(io.flutter.view.w_2(arrayList, systemService, 1), null)
            }
        }
        return savedState
    }
}
