package app.session2

/**
 * The kinds of file that the recorder uploads; a file whose name is the kind's own name is that kind.
 */
enum class UploadFileType {
    DATA, VIDEO, ICON, DEBUG_LOG, BUNDLE;

    fun matches(fileName: String): Boolean = fileName.equals(name, ignoreCase = true)
}
