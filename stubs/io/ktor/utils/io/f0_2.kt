// Stand-in for a ktor-io helper under its obfuscated name: reads what remains of a channel (ktor-io does the work).
package io.ktor.utils.io

import kotlinx.io.Source

object f0_2 {
    /** Everything left in [channel], once it has been read to its end. */
    @JvmStatic
    suspend fun p(channel: ByteReadChannel): Source = channel.readRemaining()
}
