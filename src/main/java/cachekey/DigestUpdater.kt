package cachekey

import java.security.MessageDigest

/** Adds a cache key's part (its key bytes and value) to a digest. */
interface DigestUpdater {
    fun updateDigest(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest)
}
