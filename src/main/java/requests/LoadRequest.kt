package requests

/**
 * A request waiting on a load: [lock] guards it, [verifier] checks it is not used after it was
 * recycled, and [onLoadFailed] takes the load's failure at a log level.
 */
class LoadRequest(@JvmField val lock: Any) {
    @JvmField
    val verifier = Verifier()

    @JvmField
    var failure: Throwable? = null

    @JvmField
    var failed = false

    fun onLoadFailed(cause: Throwable?, logLevel: Int) {
        synchronized(lock) {
            verifier.verify()
            failure = cause
            failed = true
        }
    }

    /** Fails once the request was recycled. */
    class Verifier {
        @Volatile
        @JvmField
        var recycled = false

        fun verify() {
            check(!recycled) { "Already released" }
        }

        fun throwIfRecycled() = verify()
    }

    /** [verifier] and [lock], under the names the resource delivery uses. */
    val stateVerifier: Verifier get() = verifier

    val requestLock: Any get() = lock

    @JvmField
    var resource: Any? = null

    @JvmField
    var dataSource: Any? = null

    fun onResourceReady(resource: Any?, dataSource: Any?, isLoadedFromAlternateCache: Boolean) {
        synchronized(lock) {
            verifier.verify()
            this.resource = resource
            this.dataSource = dataSource
        }
    }
}
