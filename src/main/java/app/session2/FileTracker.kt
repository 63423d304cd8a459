package app.session2

import app.support2.FlowUtils
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FileTracker {

    companion object {
        val lazyInstance = FlowUtils.lazyOf { FileTracker() }
    }

    val trackedPaths: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap())

    val pendingPaths = CopyOnWriteArrayList<String>()

    /**
     * Files are keyed by absolute path, so two File objects for one path count once. pendingPaths
     * keeps the order in which paths were first seen.
     */
    fun track(file: File) {
        val absolutePath = file.absolutePath
        trackedPaths.add(absolutePath)
        if (absolutePath !in pendingPaths) {
            pendingPaths.addIfAbsent(absolutePath)
        }
    }

    /**
     * Only trackedPaths is changed. The path stays in pendingPaths. No file, nothing to untrack.
     */
    fun untrack(file: File?) {
        val absolutePath = file?.absolutePath ?: return
        trackedPaths.remove(absolutePath)
    }

    /** A file whose upload succeeded (TaskCallback kind 0, the auxiliary files) is no longer tracked. */
    fun onUploaded(file: File?) = untrack(file)
}
