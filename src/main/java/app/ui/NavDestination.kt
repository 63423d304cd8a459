package app.ui

import android.os.Bundle

/** A navigation destination: its route and the default values of its arguments. */
open class NavDestination(@JvmField val route: String?) {
    /** Argument defaults, added under the arguments an entry is given. */
    @JvmField
    val defaultArguments = Bundle()

    /**
     * The given arguments with this destination's defaults added for the keys they lack; null when
     * there are neither arguments nor defaults.
     */
    fun addInDefaultArgs(args: Bundle?): Bundle? {
        if (args == null && defaultArguments.isEmpty) {
            return null
        }
        val merged = Bundle(defaultArguments)
        if (args != null) {
            merged.putAll(args)
        }
        return merged
    }
}
