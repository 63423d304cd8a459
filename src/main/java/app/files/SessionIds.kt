package app.files

import java.io.File

/** The session a file on disk belongs to: its session folder's name. */
object SessionIds {
    /** A folder gives its own name, a file its parent folder's; "" when there is none. */
    @JvmStatic
    fun fromFile(file: File): String = (if (file.isDirectory) file else file.parentFile)?.name ?: ""
}
