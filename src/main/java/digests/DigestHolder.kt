package digests

import java.security.MessageDigest

/** A pooled message digest. */
class DigestHolder(@JvmField val messageDigest: MessageDigest)
