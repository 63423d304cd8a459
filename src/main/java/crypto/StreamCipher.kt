package crypto

import java.io.OutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The session archive's cipher (kind 14): AES/CBC with a key and IV made once per archive. The
 * data file and the metadata share it, and the metadata records the key and IV.
 */
class StreamCipher(@JvmField val kind: Int) {
    @JvmField
    val key: ByteArray = ByteArray(32).also { SecureRandom().nextBytes(it) }

    @JvmField
    val iv: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }

    /** What is written to the returned stream reaches [output] encrypted; closing it closes output. */
    fun encrypt(output: OutputStream): CipherOutputStream {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return CipherOutputStream(output, cipher)
    }
}
