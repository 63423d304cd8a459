/*
 * Tries to register a session repository as a process lifecycle observer by calling a static
 * registerObserver method through reflection. A lazily computed support flag guards the attempt.
 * Each failure is logged and turned into a false result rather than thrown.
 */
package app.session2

import com.uxcam.start.ProcessLifecycleInitializer

internal object LifecycleCompat {

    /**
     * Whether observer registration is attempted; evaluated lazily.
     */
    val isSupported: Boolean by lazy(CaptureConfig.lifecycleCheck)

    /**
     * Register the provided LifecycleListener as a process lifecycle observer.
     * Returns true if registration was successful, false otherwise.
     */
    fun registerLifecycleObserver(sessionRepository: SessionRepository): Boolean {
        // When the flag is false, no reflection is attempted at all.
        return if (isSupported) {
            try {
                // Use reflection to safely access ProcessLifecycleInitializer
                val registerMethod = ProcessLifecycleInitializer::class.java.getDeclaredMethod(
                    "registerObserver", 
                    LifecycleListener::class.java
                )
                
                // A null receiver targets a static method. If the repository is not a
                // LifecycleListener, invoke throws, and the generic Exception branch returns
                // false.
                registerMethod.invoke(null, sessionRepository)
                true
            } catch (e: ClassNotFoundException) {
                android.util.Log.e("UXCam.LifecycleCompat", "ProcessLifecycleInitializer class not found - this should not happen", e)
                false
            } catch (e: NoSuchMethodException) {
                android.util.Log.e("UXCam.LifecycleCompat", "registerObserver method not found - this should not happen", e)
                false
            } catch (e: Exception) {
                android.util.Log.e("UXCam.LifecycleCompat", "Failed to initialize ProcessLifecycleOwner observer", e)
                false
            } catch (e: NoClassDefFoundError) {
                android.util.Log.w("UXCam.LifecycleCompat", "ProcessLifecycleOwner became unavailable at initialization time", e)
                false
            }
        } else {
            false
        }
    }
}
