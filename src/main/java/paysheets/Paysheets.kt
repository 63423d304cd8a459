package paysheets

import com.braintreepayments.api.o
import com.braintreepayments.api.s0
import com.braintreepayments.api.z0_2
import payflows.PaymentFlow

/** Builds PayPal requests through its Braintree client. */
class RequestBuilder(val client: Any?)

/**
 * Kind 4: waits for the configuration of a PayPal checkout [request]; a failed fetch goes to the
 * flow's callback.
 */
class RequestTask(val kind: Int, val request: Any?, val inspector: Any?, val builder: RequestBuilder, val flow: PaymentFlow) : o {
    override fun i(configuration: s0?, exception: Exception?) {
        if (exception != null) {
            (flow.api as? z0_2)?.f(exception)
        }
    }
}
