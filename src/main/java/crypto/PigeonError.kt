package crypto

import android.util.Base64
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher

/** Wraps strings with the RSA key pair that the Android keystore keeps under "CryptoKeyAlias". */
class PigeonError(val kind: Int) {
    /** Encrypts the text with the pair's public key and returns it Base64-encoded, or null on failure. */
    fun encrypt(text: String): String? {
        return try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate("CryptoKeyAlias").publicKey)
            Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.DEFAULT)
        } catch (e: Exception) {
            android.util.Log.e("CryptoSecureKeyWrapperImpl", "Exception in encrypting String: " + e.localizedMessage)
            null
        }
    }

    companion object {
        /** The pair's private key from the keystore. */
        @JvmStatic
        fun privateKey(): PrivateKey {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            return keyStore.getKey("CryptoKeyAlias", null) as PrivateKey
        }
    }
}
