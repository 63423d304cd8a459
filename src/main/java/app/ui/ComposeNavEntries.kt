package app.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

/** Makes back-stack entries. */
object ComposeNavEntries {
    @JvmStatic
    fun create(
        context: Context,
        destination: NavDestination,
        arguments: Bundle?,
        hostLifecycleState: Lifecycle.State,
        viewModelStoreProvider: Any?
    ): NavBackStackEntry = NavBackStackEntry(context, destination, arguments, hostLifecycleState, viewModelStoreProvider)
}
