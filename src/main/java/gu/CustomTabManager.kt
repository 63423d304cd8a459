package gu

import android.content.Context
import com.braintreepayments.api.g0_2
import com.braintreepayments.api.u0_2
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

/**
 * Manages the Custom Tabs connection of a context: the context ([a]), a latch counted down once the
 * connection is settled ([c]) and the service connection while one is tried ([d]).
 */
class CustomTabManager(context: Context, private val kind: Int) : u0_2 {
    @JvmField
    var a: Any? = WeakReference(context)

    @JvmField
    var c: Any? = CountDownLatch(1)

    @JvmField
    var d: Any? = null

    private var result: a0.PaymentStepResult? = null
    private var error: g0_2? = null

    // Keeps the outcome of the step it waits for.
    override fun t(result: a0.PaymentStepResult?, error: g0_2?) {
        this.result = result
        this.error = error
    }
}
