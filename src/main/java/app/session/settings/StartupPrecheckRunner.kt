package app.session.settings

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import java.util.concurrent.atomic.AtomicReference

/**
 * A runner under one name for several parts of the recorder. Kind 5 (CoroutineScopes.SHARED_SCOPE)
 * is the start-up precheck of the background detection: whether the app declares androidx.startup's
 * InitializationProvider with the process lifecycle's initializer, and whether the process
 * lifecycle (ProcessLifecycleOwner) is on the class path. The first run with a context computes
 * the result; later runs keep it.
 */
class StartupPrecheckRunner(val kind: Int) {
    class PrecheckResult(val isInitializationProviderAvailable: Boolean, val isProcessLifecycleSupported: Boolean)

    /** Null until the first run. */
    val result = AtomicReference<PrecheckResult?>(null)

    fun run(context: Context) {
        if (result.get() != null) return
        result.compareAndSet(null, PrecheckResult(initializerDeclared(context), classPresent("androidx.lifecycle.ProcessLifecycleOwner")))
    }

    private fun initializerDeclared(context: Context): Boolean = try {
        val provider = context.packageManager.getProviderInfo(
            ComponentName(context, "androidx.startup.InitializationProvider"), PackageManager.GET_META_DATA
        )
        provider.metaData?.containsKey("androidx.lifecycle.ProcessLifecycleInitializer") == true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun classPresent(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
