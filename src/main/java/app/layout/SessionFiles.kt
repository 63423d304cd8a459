package app.layout

import android.content.Context
import app.context.AppContextHolder
import java.io.File

/**
 * The recorder's folders on disk: one folder per session, named by its local id, under the
 * sessions root in the app's files directory, and the kinds of file a session folder holds.
 */
object SessionFiles {
    private const val SESSIONS_DIR = "UXCam/sessions"

    /** The sessions root; created when create is true. Null while no context is known. */
    @JvmStatic
    fun getSessionsRoot(create: Boolean): String? {
        val context = AppContextHolder.getContext() ?: return null
        val root = rootIn(context)
        if (create && !root.exists()) root.mkdirs()
        return root.absolutePath
    }

    /** The sessions root of the given app context (not created). */
    @JvmStatic
    fun rootIn(context: Context): File = File(context.filesDir, SESSIONS_DIR)

    /** The folder of the named session under the sessions root (the root is created). */
    @JvmStatic
    fun sessionPath(name: String?): String? =
        getSessionsRoot(true)?.let { File(it, name ?: "").absolutePath }

    /**
     * The session folder's data file, plain video (video.mp4 or a raw track) and encrypted video
     * (video*.zip), each null when absent; the first match of each kind is kept.
     */
    @JvmStatic
    fun resolveFiles(dir: File): Array<File?> {
        val files = arrayOfNulls<File>(3)
        dir.listFiles()?.forEach { file ->
            val name = file.name.lowercase()
            val index = when {
                name.startsWith("data") -> 0
                name.startsWith("video") && name.endsWith(".zip") -> 2
                name.startsWith("video") -> 1
                else -> -1
            }
            if (index >= 0 && files[index] == null) files[index] = file
        }
        return files
    }

    /** A session's recording: its video, plain or encrypted. */
    @JvmStatic
    fun isDataName(name: String): Boolean = name.lowercase().startsWith("video")

    /** A file the session still points at: absent (nothing recorded) or present on disk. */
    @JvmStatic
    fun isValidArtifact(file: File?): Boolean = file == null || file.exists()

    // The same paths under their other callers' names.
    @JvmStatic
    fun getSessionsPath(create: Boolean): String? = getSessionsRoot(create)

    @JvmStatic
    fun getRootDirectory(create: Boolean): String? = getSessionsRoot(create)

    @JvmStatic
    fun directoryFor(id: String?): String? = sessionPath(id)

    @JvmStatic
    fun isSessionFile(name: String): Boolean = isDataName(name)

    @JvmStatic
    fun isRecordingFile(name: String): Boolean = isDataName(name)

    @JvmStatic
    fun rootDirectory(create: Boolean): String? = getSessionsRoot(create)

    /** The session registry's name of the sessions root. */
    @JvmStatic
    fun rootPath(create: Boolean): String? = getSessionsRoot(create)

    /** The root the debug logs are listed under: each session folder holds its own log. */
    @JvmStatic
    fun logDirPath(create: Boolean): String? = getSessionsRoot(create)

    /** The sessions root for the verifier's and the API client's file root; needs the app's context. */
    @JvmStatic
    fun getRootUrl(create: Boolean): String =
        checkNotNull(getSessionsRoot(create)) { "No application context for the sessions root" }

    // The settings handler's names: the root it deletes on a stop answer, a session's folder.
    @JvmStatic
    fun root(create: Boolean): String = getRootUrl(create)

    @JvmStatic
    fun forSession(id: String?): String? = sessionPath(id)
}

/** The session folder paths, as the upload task and the direct uploader name them. */
typealias PathUtils = SessionFiles

/** The sessions root, as the manifest store names it. */
typealias DataLimitConfig = SessionFiles
