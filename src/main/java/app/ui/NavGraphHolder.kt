package app.ui

import android.os.Bundle

/** A navigator: navigates to its destinations and keeps the state its controller gave it. */
open class NavGraphHolder(private val state: ControllerNavigatorState) {
    /**
     * Navigates to [destination]; returns the destination that was navigated to, or null when the
     * navigation did not happen. This navigator goes to the destination it is given.
     */
    open fun navigate(destination: NavDestination, args: Bundle?, extras: NavigatorHolder?, options: Any?): NavDestination? =
        destination

    fun getState(): ControllerNavigatorState = state
}
