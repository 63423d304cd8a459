package app.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

/** An entry of the navigation back stack: a destination with the arguments it was opened with. */
class NavBackStackEntry(
    @JvmField val context: Context,
    @JvmField val destination: NavDestination?,
    private val args: Bundle?,
    /** The host's lifecycle state when the entry was made. */
    @JvmField val hostLifecycleState: Lifecycle.State,
    /** The controller's store of the entries' view models. */
    @JvmField val viewModelStoreProvider: Any?
) {
    /** A copy of the entry's arguments, so callers cannot change them; null when it has none. */
    fun arguments(): Bundle? = args?.let { Bundle(it) }
}
