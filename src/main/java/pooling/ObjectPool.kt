package pooling

/** Hands out pooled objects and takes them back. */
interface ObjectPool {
    fun acquire(): Any

    fun release(item: Any): Boolean
}
