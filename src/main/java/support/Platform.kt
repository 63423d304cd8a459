package support

import android.content.Context
import app.context.AppContextHolder
import java.io.File

/** The app's context and the reads of session folders, as the session registry and its logger call them. */
object Platform {
    /** The app's context; null before the recorder has one. */
    @JvmStatic
    fun context(): Context? = AppContextHolder.getContext()

    /** The file's whole text (UTF-8); throws when it cannot be read, as for a folder. */
    @JvmStatic
    fun readFile(file: File): String = files.ContextProvider.readFile(file)
}
