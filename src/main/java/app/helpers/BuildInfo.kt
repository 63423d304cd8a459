package app.helpers

import bundle.ArchiveBundle
import crypto.StreamCipher
import java.io.File
import metadata.MetadataWriter

/**
 * What the host app is built with; built over a recovered session's video, it archives that video
 * as video.zip beside it.
 */
class BuildInfo(private val source: File) {
    /** The encrypted copy of the video (video.aes beside it) that [flush] packs; the caller deletes it. */
    @JvmField
    var auxHolder: Any? = File(source.parentFile, "video.aes")

    /**
     * Encrypts the video into [auxHolder] and packs it with its key and IV (metadata.json) into
     * video.zip. The metadata is written in a folder of its own and removed, so a session's other
     * metadata.json is left as it is.
     */
    fun flush() {
        val cipher = StreamCipher(14)
        cipher.encrypt((auxHolder as File).outputStream()).use { out -> source.inputStream().use { it.copyTo(out) } }
        val metadataDir = File(source.parentFile, "video-metadata").apply { mkdirs() }
        val metadata = MetadataWriter()
        metadata.file = File(metadataDir, "metadata.json")
        metadata.cipher = cipher
        metadata.write()
        ArchiveBundle(source.parentFile, null, auxHolder, metadata.file).pack()
        metadataDir.deleteRecursively()
    }

    companion object {
        /**
         * The host app's framework, found once from the classes on the class path: the first of
         * react-native, flutter, cordova and xamarin whose class is present, otherwise native.
         */
        @JvmStatic
        val framework: String by lazy {
            listOf(
                "com.facebook.react.ReactApplication" to "react-native",
                "io.flutter.embedding.engine.FlutterEngine" to "flutter",
                "org.apache.cordova.CordovaActivity" to "cordova",
                "mono.android.Runtime" to "xamarin",
            ).firstOrNull { (className, _) ->
                try {
                    Class.forName(className)
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }?.second ?: "native"
        }
    }
}
