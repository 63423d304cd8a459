package menu

import androidx.core.view.MenuProvider

/** The menu providers a host shows, and the callback that rebuilds its menu when they change. */
class MenuProviderRegistry(val invalidateMenuCallback: Runnable) {
    val menuProviders = mutableListOf<MenuProvider>()

    fun removeMenuProvider(provider: MenuProvider) {
        menuProviders.remove(provider)
        invalidateMenuCallback.run()
    }
}
