/*
 * Lifecycle observer switched by kind: kind 0 cancels pending input events on the decor view at
 * ON_STOP, and any other kind passes each event to ComponentActivity.c.
 */
package activity.support

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

public class ActivityLifecycleObserver(public val activity: ComponentActivity, public val kind: Int) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (this.kind) {
      0 -> {
        if (event == Lifecycle.Event.ON_STOP) {
          // peekDecorView returns null rather than creating the decor view.
          this.activity.window?.peekDecorView()?.cancelPendingInputEvents()
        }
      }
      else -> ComponentActivity.c(this.activity, source, event)
    }
  }
}
