// Stand-in for kotlinx-coroutines' Dispatchers under its obfuscated name; hands on to the served kotlinx-coroutines.
package et

import kotlinx.coroutines.Dispatchers
import mt.SecretBox

object CryptoParams {
    /** The default dispatcher (Dispatchers.Default). */
    @JvmField
    val DEFAULT: SecretBox = SecretBox(Dispatchers.Default)
}
