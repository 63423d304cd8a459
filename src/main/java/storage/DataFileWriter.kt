package storage

import java.io.File

/**
 * The session archive's data file (data.zip in the session folder, a name the uploader takes): the
 * text the settings handler's writeDataFile compresses and encrypts with the archive's cipher.
 */
class DataFileWriter(directory: File, @JvmField var cipher: Any?) {
    @JvmField
    var file: Any? = File(directory, "data.zip")

    @JvmField
    var content: Any? = null
}
