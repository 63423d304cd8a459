/*
 * Maps an upload file name to an UploadFileType, or throws when nothing fits.
 */
package app.session2

import java.util.Locale

fun resolveFileType(fileName: String): UploadFileType {
    // First let each file type match the name itself
    val exactMatch = UploadFileType.values().find { it.matches(fileName) }
    if (exactMatch != null) {
        return exactMatch
    }

    // Otherwise fall back to name patterns
    val lowerName = fileName.lowercase(Locale.ROOT)
    return when {
        lowerName.startsWith("data") && lowerName.endsWith(".zip") -> UploadFileType.DATA
        lowerName.startsWith("video") && lowerName.endsWith(".zip") -> UploadFileType.VIDEO
        lowerName == "bundle.zip".lowercase(Locale.ROOT) -> UploadFileType.BUNDLE
        lowerName == "UXCamDebugLog.log".lowercase(Locale.ROOT) -> UploadFileType.DEBUG_LOG
        // Any name starting with "icon" counts, whatever its extension.
        lowerName.startsWith("icon") -> UploadFileType.ICON
        else -> throw Exception("Unknown UXCam File, $fileName")
    }
}
