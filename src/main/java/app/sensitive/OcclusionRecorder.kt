package app.sensitive

import android.view.View
import app.hierarchy.ViewHierarchy
import app.occlusion.OcclusionType
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps what a scan found: the text fields found under a window are registered as its sensitive
 * views (replacing those of its earlier scan), and the scanned groups are remembered.
 */
class OcclusionRecorder(private val registry: SensitiveViewRegistry) {
    private val scanned: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    fun record(hierarchy: ViewHierarchy, found: List<View>) {
        registry.replaceFound(hierarchy.rootView, found, OcclusionType.TEXT_FIELD)
    }

    fun markRecorded(group: View) {
        synchronized(scanned) { scanned.add(group) }
    }
}
