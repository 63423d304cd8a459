package archives

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/** Zip archive helpers. */
object ZipUtils {
    /** Unpacks every entry of the zip file into the directory, creating the directories it names. */
    @JvmStatic
    fun unzip(zipPath: String, destDir: String) {
        ZipInputStream(File(zipPath).inputStream().buffered()).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val target = File(destDir, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { input.copyTo(it) }
                }
                input.closeEntry()
                entry = input.nextEntry
            }
        }
    }
}
