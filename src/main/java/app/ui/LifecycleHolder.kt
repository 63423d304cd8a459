package app.ui

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The navigation controller: its context, the host lifecycle its entries follow and their view-model store. */
open class LifecycleHolder(@JvmField val context: Context) {
    private var lifecycleOwner: LifecycleOwner? = null

    /** The store of the entries' view models, handed to each entry the controller makes. */
    @JvmField
    var createNavWrapper: Any? = null

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    /** The host's current lifecycle state; INITIALIZED until a lifecycle owner is set. */
    fun hostLifecycleState(): Lifecycle.State =
        lifecycleOwner?.lifecycle?.currentState ?: Lifecycle.State.INITIALIZED
}
