// Stand-in for Compose runtime's snapshot registry under the names the code uses (q2.SharedRegistry): its lock is l_2's; writeObservers, like l_2.h, is replaced under it.
package q2

object SharedRegistry {
    @JvmStatic
    val lock: Any
        get() = l_2.c

    @JvmField
    @Volatile
    var writeObservers: List<(Any?) -> Unit> = emptyList()

    @JvmField
    var defaultObserver: Any? = null
}
