package metadata

import android.util.Base64
import crypto.StreamCipher
import java.io.File
import org.json.JSONObject

/** The session archive's metadata.json: the cipher's algorithm, key and IV, so the archive can be read. */
class MetadataWriter {
    @JvmField
    var file: Any? = null

    @JvmField
    var cipher: Any? = null

    fun write() {
        val streamCipher = cipher as StreamCipher
        val metadata = JSONObject()
            .put("algorithm", "AES/CBC/PKCS5Padding")
            .put("key", Base64.encodeToString(streamCipher.key, Base64.NO_WRAP))
            .put("iv", Base64.encodeToString(streamCipher.iv, Base64.NO_WRAP))
        (file as File).writeText(metadata.toString())
    }
}
