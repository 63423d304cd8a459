package bundle

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The session archive: pack() zips the data file, the encrypted video and the metadata that exist
 * into video.zip in the session folder (the encrypted-zip video the uploader looks for).
 */
class ArchiveBundle(
    directory: File,
    @JvmField val dataFile: Any?,
    @JvmField val videoFile: Any?,
    @JvmField val metadataFile: Any?,
) {
    @JvmField
    val outputFile: Any? = File(directory, "video.zip")

    fun pack() {
        ZipOutputStream(FileOutputStream(outputFile as File)).use { zip ->
            for (part in listOf(dataFile, videoFile, metadataFile)) {
                val file = part as File? ?: continue
                if (!file.exists()) continue
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
