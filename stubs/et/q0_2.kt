// Stand-in for kotlinx-coroutines' default dispatcher under its obfuscated name; hands on to the served kotlinx-coroutines.
package et

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object q0_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}
