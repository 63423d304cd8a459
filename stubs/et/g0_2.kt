// Stand-in for kotlinx-coroutines' scope and job builders under their obfuscated names; hands on to the served kotlinx-coroutines.
package et

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object g0_2 {
    @JvmStatic
    fun c(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun f(): CompletableJob = SupervisorJob()
}
