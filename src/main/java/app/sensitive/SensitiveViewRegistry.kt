package app.sensitive

import android.os.Handler
import android.os.Looper
import android.view.View
import app.occlusion.OcclusionType
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import com.uxcam.screenshot.model.UXCamOcclusion
import viewtree.RootViewRef

/**
 * The views registered as sensitive, held weakly so that a registered view does not outlive its
 * screen. secondary maps each view to its entry.
 */
class SensitiveViewRegistry {
    @JvmField
    var secondary: Any? = WeakHashMap<View, SensitiveView>()

    @Suppress("UNCHECKED_CAST")
    private val views: WeakHashMap<View, SensitiveView>
        get() = secondary as WeakHashMap<View, SensitiveView>

    fun addView(view: View, stopTrackingGestures: Boolean) {
        synchronized(this) { views[view] = SensitiveView(view, OcclusionType.MANUAL, stopTrackingGestures) }
    }

    /** The text fields a scan found under root, in place of those found there before. */
    fun replaceFound(root: View, found: List<View>, type: OcclusionType) {
        synchronized(this) {
            views.values.removeIf { it.type == type && (it.view.rootView === root || !it.view.isAttachedToWindow) }
            found.forEach { if (views[it] == null) views[it] = SensitiveView(it, type, false) }
        }
    }

    /** The occlusion rules set for screens, by screen name. */
    val screenRules = ConcurrentHashMap<String, UXCamOcclusion>()

    fun lookup(key: ScreenKey): ScreenLookup = ScreenLookup(screenRules[key.name])

    /** The registered views that are attached under the given root. */
    fun snapshotSensitiveViews(query: RootViewRef): List<SensitiveView> = synchronized(this) {
        views.values.filter { it.view.isAttachedToWindow && it.view.rootView === query.rootView }
    }

    /** The registered views by view; cleared on the main thread when the screen changes. */
    val sensitiveViews: MutableMap<View, SensitiveView> get() = views

    /** The same entries, as the screen tagger clears the old screen's occluded views. */
    val occludedViews: MutableMap<View, SensitiveView> get() = views

    /**
     * The main thread's handler, which clearing from another thread is posted to; in the session
     * task's role, the session registry (i3_2) that a deleted session leaves.
     */
    @JvmField
    var handler: Any? = Handler(Looper.getMainLooper())

    /** The registered views' entries at this moment. */
    fun getViews(): List<SensitiveView> = synchronized(this) { views.values.toList() }

    /** The views registered under each owner (owner to a weak map of views); a removed view leaves every owner's map. */
    @JvmField
    var primary: Any? = WeakHashMap<Any, WeakHashMap<View, Any>>()

    /** The kind of the entries registered, when a caller sets one. */
    @JvmField
    var type: Any? = null

    /** Views waiting to be registered, views hidden from registration, and the registered views by their key. */
    @JvmField
    var pendingViews: Any? = WeakHashMap<View, Any>()

    @JvmField
    var hiddenViews: Any? = WeakHashMap<View, Any>()

    @JvmField
    var viewsByKey: Any? = LinkedHashMap<Any, View>()

    companion object {
        /** A hidden view leaves the registered views; any other view stays as it is. */
        @JvmStatic
        fun updateView(registry: SensitiveViewRegistry, view: View) {
            synchronized(registry) {
                if ((registry.hiddenViews as WeakHashMap<*, *>).containsKey(view)) {
                    registry.views.remove(view)
                }
            }
        }

        /** The session task's step before a pending session's files go: its server id, when not known yet, read from its folder. */
        @JvmStatic
        fun updateSessionLabel(session: app.session2.RecordingSession) = session.loadSessionId(session.currentFile)
    }

    /**
     * Slots of the registry's other roles: the file deleter's uploader (also the session task's
     * session uploader) and its endpoint resolver, which decides whether files are uploaded.
     */
    @JvmField
    var registeredViews: Any? = null

    @JvmField
    var configResolver: Any? = null

    /** The session task's session cleaner (TaggedHolder), which removes a deleted session's files. */
    @JvmField
    var parentViews: Any? = null
}
