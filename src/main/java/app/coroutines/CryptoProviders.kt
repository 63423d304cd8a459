package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the recorder's frame reads and activity observers run on. */
object CryptoProviders {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
}
