package hashing

import java.io.File
import java.security.MessageDigest

/** File digests. */
object FileHashes {
    /** The file's SHA-256 as lowercase hex, or null when there is no file or it can't be read. */
    @JvmStatic
    fun sha256(file: File?): String? {
        if (file == null || !file.isFile) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read > 0) {
                    digest.update(buffer, 0, read)
                    read = input.read(buffer)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}
