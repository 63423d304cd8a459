package app.session2

/**
 * The kinds of file that the recorder uploads; a file whose name is the kind's own name is that kind.
 * ModularFileUploader reads the order (video, data, icon, bundle, debug log) by ordinal.
 */
enum class UploadFileType {
    VIDEO, DATA, ICON, BUNDLE, DEBUG_LOG;

    fun matches(fileName: String): Boolean = fileName.equals(name, ignoreCase = true)

    companion object {
        /** The kind of the named file (FileTypeResolver's rules). */
        @JvmStatic
        fun resolveFileType(fileName: String): UploadFileType = app.session2.resolveFileType(fileName)
    }
}
