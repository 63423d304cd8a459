// Stand-in for kotlin's CoroutineContext.plus under its obfuscated name.
package sg

import kotlin.coroutines.CoroutineContext

object b0_2 {
    @JvmStatic
    fun c(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}
