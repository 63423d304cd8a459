/*
 * One-shot observer: on the first lifecycle event it receives, it makes the activity ensure its
 * view model store, then removes itself so later events are ignored.
 */
package activity.support

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

public class ViewModelStoreObserver(public val activity: ComponentActivity) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    ComponentActivity.`_access$ensureViewModelStore`(this.activity)
    this.activity.lifecycle.removeObserver(this)
  }
}
