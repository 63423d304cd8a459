package storage

import java.io.File

/**
 * The session archive's data file (data.aes in the session folder): the text the settings
 * handler's writeDataFile compresses and encrypts with the archive's cipher.
 */
class DataFileWriter(directory: File, @JvmField var cipher: Any?) {
    @JvmField
    var file: Any? = File(directory, "data.aes")

    @JvmField
    var content: Any? = null
}
