/*
 * Listens for Android configuration changes and, once the core module is initialized, logs the
 * display rotation at debug level and obtains the shared CoordinatorHolder. On first use it builds
 * that holder, along with the m1_2 and AppInfoSource singletons it needs. Any exception during
 * handling is swallowed and reported as a warning only when verbose and debug logging are both
 * enabled.
 */
package app.callbacks

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.view.WindowManager
import com.braintreepayments.api.m1_2
import com.uxcam.UXCamContentProvider
import com.uxcam.screenaction.log.Verbose
import app.info.AppInfoSource
import app.session2.CoordinatorHolder

/**
 * configuration change listener
 */
class ConfigurationListener(val provider: UXCamContentProvider) : ComponentCallbacks {

    /**
     * Logs the current display rotation and makes sure the shared [CoordinatorHolder] exists
     * before querying it.
     */
    private fun trackConfigurationChange(configuration: Configuration) {
        // The !! throws if the provider has no context yet; onConfigurationChanged catches that
        // exception.
        val windowManager = provider.context!!.getSystemService("window") as WindowManager
        val orientation = windowManager.defaultDisplay.rotation

        val tag = Verbose.LogTag.DEFAULT
        // Logs only when both flags are set, and a failure while logging is printed rather than
        // propagated.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal("orientation onConfigurationChanged: $orientation", Verbose.LogLevel.DEBUG, tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // lazily creates the shared holder with double-checked locking
        val coordinatorHolder = CoordinatorHolder.instance ?: synchronized(CoordinatorHolder::class.java) {
            // Checks again inside the lock, so a thread that lost the race reuses the instance
            // another thread just stored.
            CoordinatorHolder.instance ?: run {
                // Each dependency is created only if still null, so existing shared instances are
                // reused.
                if (m1_2.l == null) {
                    m1_2.l = m1_2(5)
                }
                val pool = m1_2.l!!
                if (AppInfoSource.instance == null) {
                    AppInfoSource.instance = AppInfoSource()
                }
                val appInfoSource = AppInfoSource.instance!!
                CoordinatorHolder(pool, appInfoSource).also { CoordinatorHolder.instance = it }
            }
        }
        coordinatorHolder.getUserIdentity()
        val time = System.currentTimeMillis()
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            // Configuration changes that arrive before the core module reports initialization are
            // ignored.
            if (UXCamContentProvider.coreModuleInitialized) {
                trackConfigurationChange(newConfig)
            }
        } catch (e: Exception) {
            val tag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "UXCamContentProvider Failed to handle configuration change: ${e.message}",
                        Verbose.LogLevel.WARNING,
                        tag
                    )
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Low-memory notifications are ignored.
     */
    override fun onLowMemory() {

    }
}
