/*
 * One class implements many single-method interfaces, and the constructor's kind picks which
 * branch each override runs. Kind never changes after construction, so a caller must build the
 * instance with the number that matches the interface it will call. apply, create,
 * onSurfaceRequested and d ignore kind. Any kind not matched in a when falls to that when's else
 * branch.
 */
package app.session2

import android.app.ActivityManager
import android.content.Context
import android.graphics.SurfaceTexture
import android.provider.Settings
import android.view.Surface
import androidx.appcompat.app.b0_2
import container.ComponentSource as ComponentContainer
import components.ComponentProvider
import app.function.ValueFunction
import app.layout.MainThreadExecutor
import app.support.SurfaceProvider
import app.support.SurfaceRequest
import app.surface.SurfaceReleaser
import app.transition.TransitionInfo
import app.transition.TransitionListener
import app.transition.TransitionProvider
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.uxcam.screenaction.log.LogMessage
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Shared implementation of several single-method interfaces; [kind] selects the behaviour.
 */
class DispatchingProvider(val kind: Int) :
    LogMessage,
    io.sentry.l2_2,
    io.sentry.c1_2,
    io.sentry.util.b,
    ComponentProvider,
    ValueFunction,
    TransitionProvider,
    androidx.compose.runtime.t2_2,
    SurfaceProvider {

    /**
     * Kinds 0 and 1 return fixed messages, and every other kind, negatives included, returns the
     * null-session-id message.
     */
    override fun build(): String = when (kind) {
        0 -> "Activity cleanup for session stop"
        1 -> "Skipping validation - foreground resume handled by lifecycle observer"
        else -> "[UPLOAD-FLOW] BUG: onVideoProcessingComplete called with null/empty localSessionId"
    }

    /**
     * Returns its argument unchanged for every kind.
     */
    override fun apply(value: Any?): Any? = value

    /**
     * Each lookup catches any Throwable and returns null, so a caller has to read null as
     * unavailable. Kinds other than 9 and 11 to 14 read application info with flag 128.
     */
    fun id(context: Context): Any? = when (kind) {
        9 -> Settings.Global.getString(context.contentResolver, "device_name")

        // Kinds 11 and 12 both read this app's package info; 11 passes the flags from b0_2.d() and
        // 12 passes 0.
        11 -> { val r = try { context.packageManager.getPackageInfo(context.packageName, b0_2.d()) } catch (e: Throwable) { null }; r }
        12 -> { val r = try { context.packageManager.getPackageInfo(context.packageName, 0) } catch (e: Throwable) { null }; r }

        13 -> {
            val r = try {
                val applicationInfo = context.applicationInfo
                val labelRes = applicationInfo.labelRes
                // A label resource id of 0 means there is no string resource, so the non-localized
                // label is tried first, then the package manager's label.
                if (labelRes == 0) {
                    applicationInfo.nonLocalizedLabel?.toString()
                        ?: context.packageManager.getApplicationLabel(applicationInfo).toString()
                } else {
                    context.getString(labelRes)
                }
            } catch (e: Throwable) { null }
            r
        }

        // Like kind 11, kind 14 takes its flags from b0_2, here b0_2.c().
        14 -> { val r = try { context.packageManager.getApplicationInfo(context.packageName, b0_2.c()) } catch (e: Throwable) { null }; r }
        else -> { val r = try { context.packageManager.getApplicationInfo(context.packageName, 128) } catch (e: Throwable) { null }; r }
    }

    override fun c(): Any? = when (kind) {
        5 -> io.sentry.s2_2()
        6 -> io.sentry.metrics.b()

        // Kind 10 returns a Boolean. getMyMemoryState fills the info for this process, and only
        // IMPORTANCE_FOREGROUND counts as foreground; any failure reads as background.
        10 -> {
            val isForeground = try {
                val info = ActivityManager.RunningAppProcessInfo()
                ActivityManager.getMyMemoryState(info)
                info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } catch (e: Throwable) { false }
            isForeground
        }

        else -> { // ConcurrentHashMap<c_2, AtomicLong> هر reason × هر category
            // For example, 3 reasons and 4 categories give 12 keys, each starting at zero.
            val m = ConcurrentHashMap<io.sentry.clientreport.c_2, AtomicLong>()
            for (reason in io.sentry.clientreport.d_2.values()) {
                for (cat in io.sentry.h_2.values()) {
                    m[io.sentry.clientreport.c_2(reason.getReason(), cat.getCategory())] =
                        AtomicLong(0L)
                }
            }
            // The map is wrapped read-only, so its key set is fixed, but each AtomicLong value can
            // still be incremented.
            Collections.unmodifiableMap(m)
        }
    }

    override fun create(components: ComponentContainer): Any? {
        // Ignores kind and hands the container to FirebaseInstallationsRegistrar.a.
        val buffers = FirebaseInstallationsRegistrar.a(components)
        return buffers
    }

    /**
     * Start and end pass isReverse on, while cancel, pause and resume drop it. Any kind outside 21
     * to 24 resumes.
     */
    override fun dispatchTransition(listener: TransitionListener, transition: TransitionInfo, isReverse: Boolean) = when (kind) {
        21 -> listener.onTransitionStart(transition, isReverse) // 21: onTransitionStart
        22 -> listener.onTransitionEnd(transition, isReverse) // 22: onTransitionEnd
        23 -> listener.onTransitionCancel(transition) // 23: onTransitionCancel
        24 -> listener.onTransitionPause(transition) // 24: onTransitionPause
        else -> listener.onTransitionResume(transition) // onTransitionResume
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // The texture is sized to the requested resolution and detached from the GL context before
        // it is wrapped in a Surface. The SurfaceReleaser gets both the surface and the texture
        // and is supplied with the surface on the main-thread executor.
        val st = SurfaceTexture(0)
        st.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        st.detachFromGLContext()
        val surface = Surface(st)
        request.provideSurface(surface, MainThreadExecutor.executor(), SurfaceReleaser(1, surface, st))
    }

    override fun b(scope: io.sentry.k2_2) {
        // Kind 3 nulls three scope fields and clears its collections. Kind 16 passes
        // protocol.t_2.b to scope.c. Any other kind passes scope.e a CallbackAdapter built with
        // the scope and 13.
        when (kind) {
            3 -> {
                // Reset all scope state
                scope.b = null; scope.d = null; scope.c = null
                scope.e.clear(); scope.a(); scope.g.clear(); scope.h.clear(); scope.i.clear(); scope.b(); scope.p.clear()
            }
            16 -> scope.c(io.sentry.protocol.t_2.b)
            else -> scope.e(CallbackAdapter(scope, 13))
        }
    }

    /**
     * Returns null for every kind.
     */
    override fun d(): Any? = null
}
