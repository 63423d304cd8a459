package app.sensitive

import android.view.View
import app.hierarchy.ViewHierarchy
import app.occlusion.OcclusionType
import app.textocclusion.TextOcclusionKey
import com.uxcam.screenshot.model.UXCamOcclusion
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps what a scan found: the text fields found under a window are registered as its sensitive
 * views (replacing those of its earlier scan), and the scanned groups are remembered. It also holds
 * the text-field occlusions set for screens, by screen name.
 */
class OcclusionRecorder(private val registry: SensitiveViewRegistry) {
    private val scanned: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    fun record(hierarchy: ViewHierarchy, found: List<View>) {
        registry.replaceFound(hierarchy.rootView, found, OcclusionType.TEXT_FIELD)
    }

    fun markRecorded(group: View) {
        synchronized(scanned) { scanned.add(group) }
    }

    val occlusions = java.util.concurrent.ConcurrentHashMap<String, UXCamOcclusion>()

    /** The text-field occlusion of the key's screen; its occlusion is null when none is set. */
    fun find(key: TextOcclusionKey): Match = Match(occlusions[key.screenName])

    class Match(val occlusion: UXCamOcclusion?)
}
