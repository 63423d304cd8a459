/*
 * Builds objects or runs one-time setup, chosen by the integer each SingletonFactory holds. Each
 * factory is a no-argument function whose invoke switches on factoryId and returns one of three
 * things: an object, a Boolean saying whether ProcessLifecycleOwner can be loaded, or Unit after
 * the memory setup. Any id outside 0 to 8 falls through to sharedServiceLocator. That function
 * creates the process-wide ServiceLocator once, under a class lock, together with the thread pool
 * and AppInfoSource it needs. The companion holds ready-made factories for ids 1 and 8.
 */
package app.session2

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.braintreepayments.api.m1_2
import java.util.concurrent.CopyOnWriteArrayList
import app.info.AppInfoSource
import app.context.AppContextHolder
import app.session2.HashUtil as LogPrinter
import screenshot.occlusion.DataFlowRegistry
import vj.AnalyticsFactory

/**
 * Ids 1, 2, 3, 6 and 8 construct a new object on every invoke, so two calls on the same factory
 * give two different instances.
 */
class SingletonFactory(
    private val factoryId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (factoryId) {
            0 -> FileStateManager.getInstance()
            1 -> EndpointResolver(AnalyticsFactory(29))
            2 -> SharedStateStore()
            3 -> FileTracker()
            4 -> {
                val context = AppContextHolder.getContext()
                val registry = DataFlowRegistry.getInstance()
                // The context!! throws before any lock is taken if AppContextHolder holds no
                // context.
                val dataFlow = registry.getDataFlow(context!!)
                // This is a double check. The outer test skips the lock once setup is done, and
                // the inner test under ChannelResolver.lock lets only one thread register. The
                // flag is set only when the feature flag is on, so while it is off, every invoke
                // takes the lock again.
                if (!ChannelResolver.memoryManagementInitialized) {
                    synchronized(ChannelResolver.lock) {
                        if (!ChannelResolver.memoryManagementInitialized && FeatureFlags.isEnabled("unified_memory_management")) {
                            try {
                                val application =
                                    context.applicationContext as? Application
                                // An existing MemoryPressureHandler.INSTANCE is reused as it is.
                                // Only a newly created handler is registered for component
                                // callbacks, and only when applicationContext is an Application.
                                val handler = MemoryPressureHandler.INSTANCE
                                    ?: MemoryPressureHandler().also {
                                        MemoryPressureHandler.INSTANCE = it
                                        application?.registerComponentCallbacks(it)
                                    }
                                val observable = DataFlowMemoryListener(dataFlow)
                                (handler.target as CopyOnWriteArrayList<Any>)
                                    .addIfAbsent(observable)
                                // The flag is set only after the listener has been added. If any
                                // step above throws, the catch only logs the error and the flag
                                // stays false, so the next invoke tries again.
                                ChannelResolver.memoryManagementInitialized = true
                                val map = HashMap<String, String>()
                                // The replace turns the template into the event name "[
                                // DataFlowFeatureFacade ]".
                                LogPrinter.logInfo(
                                    "[ #event# ]".replace(
                                        "#event#",
                                        "DataFlowFeatureFacade"
                                    ),
                                    map.apply {
                                        put("site_of_error", "DataFlowFeatureFacade")
                                        put("reason", "Memory management initialized")
                                    }
                                )
                            } catch (e: Exception) {
                                val errorMessage =
                                    "Failed to initialize memory management: ${e.message}"
                                val map = HashMap<String, String>()
                                LogPrinter.logError(
                                    "[ #event# ]".replace(
                                        "#event#",
                                        "DataFlowFeatureFacade"
                                    ),
                                    map.apply {
                                        put("site_of_error", "DataFlowFeatureFacade")
                                        put("reason", errorMessage)
                                    }
                                )
                            }
                        }
                    }
                }
                // Branch 4 does its work through side effects and returns only Unit.
                Unit
            }
            5 -> {
                try {
                    // Referencing the Companion makes the class load. A missing lifecycle-process
                    // library then shows up as one of the two errors below, and each of them
                    // yields false.
                    ProcessLifecycleOwner.Companion
                    true
                } catch (e: ClassNotFoundException) {
                    android.util.Log.w(
                        "UXCam.LifecycleCompat",
                        "ProcessLifecycleOwner APIs not available (${e.message}). " +
                                "Falling back to manual lifecycle tracking. " +
                                "For full functionality, use androidx.lifecycle:lifecycle-process:2.4.0 or higher."
                    )
                    false
                } catch (e: NoClassDefFoundError) {
                    android.util.Log.w(
                        "UXCam.LifecycleCompat",
                        "ProcessLifecycleOwner APIs not available (${e.message}). " +
                                "Falling back to manual lifecycle tracking."
                    )
                    false
                }
            }
            6 -> SessionBridge()
            // Any exception while reaching the coordinator context gives null to the caller
            // instead of being thrown.
            7 -> runCatching {
                sharedServiceLocator().getSessionController().getCoordinatorContext()
            }.getOrNull()
            8 -> ScreenVideoController()
            else -> sharedServiceLocator()
        }
    }

    companion object {
        // The endpoint resolver behind ServiceLocator.s3ConfigResolver.
        @JvmField
        val S3_CONFIG_RESOLVER = SingletonFactory(1)

        // The recording controller's factory, which the controller provider (ReadyGate) keeps.
        @JvmField
        val VIDEO_CONTROLLER = SingletonFactory(8)
    }
}

/**
 * This is a second double check, on the ServiceLocator class. The thread pool and AppInfoSource
 * reuse their existing static instances, or are created and stored there so that later callers
 * share them.
 */
internal fun sharedServiceLocator(): ServiceLocator =
    ServiceLocator.sharedInstance ?: synchronized(ServiceLocator::class.java) {
        ServiceLocator.sharedInstance ?: run {
            val threadPool = m1_2.l ?: run {
                val newPool = m1_2(5)
                m1_2.l = newPool
                newPool
            }
            val appInfoSource = AppInfoSource.instance ?: run {
                val newSource = AppInfoSource()
                AppInfoSource.instance = newSource
                newSource
            }
            ServiceLocator(threadPool, appInfoSource).also {
                ServiceLocator.sharedInstance = it
            }
        }
    }

/** The memory pressure handler's entry for the data flow's memory: a releaser of its bound pool. */
typealias DataFlowMemoryListener = PoolReleaser
