// Stand-in for kotlinx-coroutines' IO dispatcher under its obfuscated name; hands on to the served kotlinx-coroutines.
package mt

import kotlinx.coroutines.Dispatchers

/** The IO dispatcher (Dispatchers.IO). */
object RandomSource : SecretBox(Dispatchers.IO)
