package ik

/**
 * Installs the libraries of a kind; kind 28 is also the factory of the locked resources' pool.
 */
class a_2(@JvmField val kind: Int) {
    /** A new pooled object of this kind. */
    fun create(): Any = when (kind) {
        28 -> decode.pipeline.LockedResource()
        else -> throw IllegalStateException("Kind $kind makes no pooled objects")
    }
}
