package pools

import factories.KindFactory
import pooling.ObjectPool

/** Makes object pools. */
object PoolFactory {
    /** A thread-safe pool keeping up to size released objects, making new ones with the factory. */
    @JvmStatic
    fun threadSafe(size: Int, factory: KindFactory): ObjectPool {
        return object : ObjectPool {
            private val items = ArrayDeque<Any>(size)

            @Synchronized
            override fun acquire(): Any = items.removeLastOrNull() ?: factory.create()

            @Synchronized
            override fun release(item: Any): Boolean {
                if (items.size >= size) {
                    return false
                }
                items.addLast(item)
                return true
            }
        }
    }
}
