package app.helpers

import app.bridge2.TaggedHolder
import crypto.StreamCipher
import java.io.File
import java.util.zip.ZipOutputStream
import metadata.MetadataWriter

/**
 * What the host app is built with; built over a recovered session's video, it archives that video
 * as video.zip beside it.
 */
class BuildInfo(private val source: File) {
    /** The encrypted copy of the video (video.aes, in [flush]'s folder beside it) that flush packs; the caller deletes it. */
    @JvmField
    var auxHolder: Any? = File(File(source.parentFile, "video-metadata"), "video.aes")

    /**
     * Encrypts the video into [auxHolder] and packs it with its key and IV (metadata.json) into
     * video.zip. Both are written in a folder of their own and removed, so a session's other video.aes
     * and metadata.json are left as they are.
     */
    fun flush() {
        val cipher = StreamCipher(14)
        val metadataDir = (auxHolder as File).parentFile.apply { mkdirs() }
        cipher.encrypt((auxHolder as File).outputStream()).use { out -> source.inputStream().use { it.copyTo(out) } }
        val metadata = MetadataWriter()
        metadata.file = File(metadataDir, "metadata.json")
        metadata.cipher = cipher
        metadata.write()
        ZipOutputStream(File(source.parentFile, "video.zip").outputStream()).use { zip ->
            TaggedHolder.writeFileEntry(zip, auxHolder as File)
            TaggedHolder.writeFileEntry(zip, metadata.file as File)
        }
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
