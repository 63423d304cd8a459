package keys

import java.security.MessageDigest

/** A cache key that writes its identity into a digest. */
interface CacheKey {
    fun updateDigest(messageDigest: MessageDigest)
}
