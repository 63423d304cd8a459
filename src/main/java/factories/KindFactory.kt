package factories

import digests.DigestHolder
import java.security.MessageDigest

/** Makes a pool's objects; kind 29 makes SHA-256 digest holders. */
class KindFactory(val kind: Int, val flag: Byte) {
    fun create(): Any {
        return when (kind) {
            29 -> DigestHolder(MessageDigest.getInstance("SHA-256"))
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
