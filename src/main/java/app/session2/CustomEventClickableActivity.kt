package app.session2

import java.io.File
import java.util.Locale

/**
 * The upload settings per file type: where its config sits in the server JSON, its content type and
 * which files it takes (by the names resolveFileType knows).
 */
object CustomEventClickableActivity {
    @JvmField
    val instance: (String) -> ConfigExtractor = { jsonKey -> ConfigExtractor(jsonKey) }

    private fun fileFilter(type: UploadFileType): (Any?) -> Boolean =
        { it is File && runCatching { resolveFileType(it.name) }.getOrNull() == type }

    private fun contentType(value: String): (File) -> String = { value }

    val dataFileFilter = fileFilter(UploadFileType.DATA)
    val videoFileFilter = fileFilter(UploadFileType.VIDEO)
    val iconFileFilter = fileFilter(UploadFileType.ICON)
    val debugLogFileFilter = fileFilter(UploadFileType.DEBUG_LOG)
    val bundleFileFilter = fileFilter(UploadFileType.BUNDLE)

    val dataTagExtractor = contentType("application/zip")
    val videoTagExtractor = contentType("application/zip")
    val iconTagExtractor: (File) -> String =
        { if (it.extension.lowercase(Locale.ROOT) == "jpg") "image/jpeg" else "image/png" }
    val debugLogTagExtractor = contentType("text/plain")
    val bundleTagExtractor = contentType("application/zip")
}
