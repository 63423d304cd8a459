package nd

/** Object pools. */
object ObjectPools {
    /** A thread-safe pool that keeps up to [size] objects and makes new ones with [factory]. */
    @JvmStatic
    fun a(size: Int, factory: ik.a_2): lb.d_2 = lb.d_2(size, factory)
}
