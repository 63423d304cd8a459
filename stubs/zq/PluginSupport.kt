// Stand-in for the logger of Ktor's client plugins (named zq.PluginSupport in the code): Ktor's own simple logger.
package zq

import io.ktor.util.logging.KtorSimpleLogger
import io.ktor.util.logging.Logger

object PluginSupport {
    @JvmField
    val logger: Logger = KtorSimpleLogger("io.ktor.client.plugins")
}
