package support

import android.content.Context
import app.context.AppContextHolder
import java.io.File

/** The app's context and the reads of session folders, as the session registry and its logger call them. */
object Platform {
    /** The app's context; null before the recorder has one. */
    @JvmStatic
    fun context(): Context? = AppContextHolder.getContext()

    /**
     * The session id kept in a file: a session folder's id is the text of its "<local id>.usid"
     * file ("" when it has none), a file's id its whole text. Throws when the file cannot be read.
     */
    @JvmStatic
    fun readFile(file: File): String {
        val idFile = if (file.isDirectory) {
            file.listFiles()?.firstOrNull { it.isFile && it.name.endsWith(".usid") } ?: return ""
        } else {
            file
        }
        return files.ContextProvider.readFile(idFile).trim()
    }
}
