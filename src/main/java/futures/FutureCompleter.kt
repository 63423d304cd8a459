package futures

import java.util.concurrent.CompletableFuture

/**
 * Completes the future it was made for, once. Once the future is done, [tag], [future] and
 * [cancellationFuture] are cleared so the completer keeps nothing alive.
 */
class FutureCompleter(future: CompletableFuture<Any?>) : v4.FutureCallback {
    /** Labels the future in its description. */
    @JvmField
    var tag: Any? = null

    @JvmField
    var future: Handle? = Handle(future)

    /** The future that listeners of the future's cancellation wait on. */
    @JvmField
    var cancellationFuture: CompletableFuture<Void?>? = null

    /** Whether set, setException or a cancel was tried. */
    @JvmField
    var attemptedSetting = false

    /** Completes the future with [value]; false when it was already done. */
    override fun set(value: Any?): Boolean {
        attemptedSetting = true
        val done = future?.delegate?.complete(value) == true
        if (done) {
            clear()
        }
        return done
    }

    /** Completes the future with [error]; false when it was already done. */
    override fun setException(error: Throwable): Boolean {
        attemptedSetting = true
        val done = future?.delegate?.completeExceptionally(error) == true
        if (done) {
            clear()
        }
        return done
    }

    private fun clear() {
        tag = null
        future = null
        cancellationFuture = null
    }

    /** The completer's hold on its future. */
    class Handle(@JvmField val delegate: CompletableFuture<Any?>)
}
