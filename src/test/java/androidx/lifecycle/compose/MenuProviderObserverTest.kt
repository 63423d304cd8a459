/*
 * Checks that a menu provider handed to the lifecycle observer is absent after ON_CREATE, present
 * after ON_START and gone again after ON_STOP, with one menu invalidation for each of the two
 * changes.
 */
package androidx.lifecycle.compose

import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import menu.MenuProviderRegistry
import org.junit.Assert.assertEquals
import org.junit.Test

class MenuProviderObserverTest {
    /**
     * createUnsafe skips the main-thread checks, so the registry can be used from the test thread.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @Test
    fun providerShowsFromTheStateUpAndLeavesOnTheWayDown() {
        var invalidations = 0
        val registry = MenuProviderRegistry { invalidations++ }
        val provider = object : MenuProvider {}
        val observer = d_2(registry, Lifecycle.State.STARTED, provider, 2)

        observer.onStateChanged(owner, Lifecycle.Event.ON_CREATE)
        assertEquals(listOf<MenuProvider>(), registry.menuProviders)
        observer.onStateChanged(owner, Lifecycle.Event.ON_START)
        assertEquals(listOf(provider), registry.menuProviders)
        observer.onStateChanged(owner, Lifecycle.Event.ON_STOP)
        assertEquals(listOf<MenuProvider>(), registry.menuProviders)
        // Two invalidations: one when the provider is added, one when it is removed; ON_CREATE
        // adds none.
        assertEquals(2, invalidations)
    }
}
