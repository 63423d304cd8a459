package disklrucache

import androidx.compose.runtime.z0_2
import okio.FileSystem
import okio.Path

/** A cache entry's files: an edit writes [dirtyFiles], which replace [cleanFiles] when it commits. */
class DiskLruCacheEntry(@JvmField val cleanFiles: List<Path>, @JvmField val dirtyFiles: List<Path>) {
    /** The open editor of this entry (a z0_2 over the cache), null when none. */
    @JvmField
    var currentEditor: Any? = null
}

/** A disk cache whose entries are written through editors (z0_2's cache constructor). */
class DiskLruCache(@JvmField val fileSystem: FileSystem) {
    companion object {
        /**
         * Ends [editor]'s edit. On success each written dirty file replaces its clean file;
         * otherwise the dirty files are deleted. The entry has no editor afterwards.
         */
        @JvmStatic
        fun completeEdit(cache: DiskLruCache, editor: z0_2, success: Boolean) {
            val entry = editor.primary as DiskLruCacheEntry
            val written = editor.secondary as BooleanArray
            for (i in entry.dirtyFiles.indices) {
                val dirty = entry.dirtyFiles[i]
                if (success && written[i] && cache.fileSystem.exists(dirty)) {
                    cache.fileSystem.atomicMove(dirty, entry.cleanFiles[i])
                } else {
                    cache.fileSystem.delete(dirty, false)
                }
            }
            entry.currentEditor = null
        }
    }
}
