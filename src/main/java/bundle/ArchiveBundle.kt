package bundle

import app.bridge2.TaggedHolder
import java.io.File

/**
 * The session archive: pack() zips the data file, the metadata and the encrypted video, when there
 * is one, into bundle.zip in the session folder (the bundle file the uploader takes), with the
 * bundle writer (TaggedHolder kind 10).
 */
class ArchiveBundle(
    private val directory: File,
    @JvmField val dataFile: Any?,
    @JvmField val videoFile: Any?,
    @JvmField val metadataFile: Any?,
) {
    @JvmField
    val outputFile: Any? = File(directory, "bundle.zip")

    fun pack() {
        val video = (videoFile as File?)?.takeIf { it.exists() }
        TaggedHolder(directory, dataFile as File, video, metadataFile as File).writeBundle()
    }
}
