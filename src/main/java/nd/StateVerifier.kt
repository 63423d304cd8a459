package nd

/** Tells whether a pooled object is in use: [a] throws once it went back to its pool. */
class StateVerifier {
    @Volatile
    private var released = false

    fun a() {
        check(!released) { "Already released" }
    }

    /** Marks the object released to its pool (true) or handed out again (false). */
    fun b(isReleased: Boolean) {
        released = isReleased
    }
}
