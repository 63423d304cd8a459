package app.support2

import java.io.File

/** File name helpers of the upload. */
object FileWriter {
    /** The text after the name's last dot, or "" when the name has none. */
    @JvmStatic
    fun extensionOf(file: File): String = file.name.substringAfterLast('.', "")
}
