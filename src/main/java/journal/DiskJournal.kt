package journal

import androidx.compose.runtime.z0_2
import java.io.File

/** A journal entry's files: an edit writes [dirtyFiles], which replace [cleanFiles] when it commits. */
class JournalEntry(@JvmField val cleanFiles: Array<File>, @JvmField val dirtyFiles: Array<File>) {
    /** True once a value of this entry has been committed. */
    @JvmField
    var readable: Boolean = false

    /** The open editor of this entry (a z0_2 over the journal), null when none. */
    @JvmField
    var currentEditor: Any? = null
}

/** A directory of entries of [valueCount] files each, written through editors (z0_2's journal constructor). */
class DiskJournal(@JvmField val directory: File, @JvmField val valueCount: Int) {
    companion object {
        /**
         * Ends [editor]'s edit. On success each written dirty file replaces its clean file and the
         * entry becomes readable; otherwise the dirty files are deleted. The entry has no editor
         * afterwards.
         */
        @JvmStatic
        fun completeEdit(journal: DiskJournal, editor: z0_2, success: Boolean) {
            synchronized(journal) {
                val entry = editor.primary as JournalEntry
                val written = editor.secondary as BooleanArray?
                for (i in 0 until journal.valueCount) {
                    val dirty = entry.dirtyFiles[i]
                    if (success && (written == null || written[i]) && dirty.exists()) {
                        entry.cleanFiles[i].delete()
                        dirty.renameTo(entry.cleanFiles[i])
                    } else {
                        dirty.delete()
                    }
                }
                if (success) entry.readable = true
                entry.currentEditor = null
            }
        }
    }
}
