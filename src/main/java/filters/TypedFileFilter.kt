package filters

import java.io.File
import java.io.FileFilter

/**
 * Picks a session folder's files by kind: kind 1 takes the legacy session-id files (".usid"), which
 * the folder's manifest replaces once the session is known to the registry.
 */
class TypedFileFilter(@JvmField val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean = when (kind) {
        1 -> file.isFile && file.name.endsWith(".usid")
        else -> false
    }
}
