package app.support2

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/** Reads a font file that a font provider hands out. */
object FontFileReader {
    /** The file at [uri] mapped into memory, or null when it cannot be opened. */
    @JvmStatic
    fun mapFontFile(context: Context, uri: Uri): ByteBuffer? {
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
                FileInputStream(descriptor.fileDescriptor).use { input ->
                    val channel = input.channel
                    channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
