package nd

/** Something a pool hands out: [c] gives its state verifier. */
interface Poolable {
    fun c(): StateVerifier
}
