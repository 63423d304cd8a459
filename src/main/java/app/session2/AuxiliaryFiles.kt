package app.session2

/**
 * The file kinds that are not a session's recording (its video and data): the app icon, the
 * bundle and the debug log. They are uploaded without the network policy's decision.
 */
object AuxiliaryFiles {
    @JvmField
    val TYPES: Set<UploadFileType> = setOf(UploadFileType.ICON, UploadFileType.BUNDLE, UploadFileType.DEBUG_LOG)
}
