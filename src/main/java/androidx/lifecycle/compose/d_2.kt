/*
 * Forwards lifecycle events to one of three handlers chosen by kind: 0 passes the fields to p, 1
 * passes them to g, and any other value treats them as a menu host, a lifecycle state and a menu
 * provider.
 */
package androidx.lifecycle.compose

import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.Serializable
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.z_2
import menu.MenuProviderRegistry

/**
 * The fields are cast according to kind in onStateChanged, so field types that do not match kind
 * throw ClassCastException.
 */
class d_2(
    val scope: Any,
    val block: Serializable,
    val callback: Any,
    val kind: Int
) : LifecycleEventObserver {

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.kind) {
            0 -> {
                p(
                    this.scope as LifecycleStartStopEffectScope,
                    this.block as z_2,
                    this.callback as Function1<Any?, Nothing>,
                    source,
                    event
                )
                return
            }
            1 -> {
                g(
                    this.scope as LifecycleResumePauseEffectScope,
                    this.block as z_2,
                    this.callback as Function1<Any?, Nothing>,
                    source,
                    event
                )
                return
            }
            else -> {
                val menuHost = this.scope as MenuProviderRegistry
                val state = this.block as Lifecycle.State
                val upEvent = Lifecycle.Event.upTo(state)
                val menuProvider = this.callback as MenuProvider
                val invalidateMenu = menuHost.invalidateMenuCallback
                val menuProviders = menuHost.menuProviders
                // Example with state STARTED: ON_START adds the provider and invalidates the menu,
                // ON_STOP removes it and invalidates again, and ON_DESTROY removes it through
                // removeMenuProvider. Other events change nothing.
                if (event == upEvent) {
                    menuProviders.add(menuProvider)
                    invalidateMenu.run()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHost.removeMenuProvider(menuProvider)
                } else if (event == Lifecycle.Event.downFrom(state)) {
                    menuProviders.remove(menuProvider)
                    invalidateMenu.run()
                }
                return
            }
        }
    }
}
