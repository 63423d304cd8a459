package transport

import java.util.function.Supplier

/** How the analytics client's transport sends: its mode and the supplier of its HTTP client. */
class TransportOptions {
    var mode: Int = DEFAULT_MODE

    /** Supplies the OkHttpClient the transport sends with; null for a default client. */
    var adapter: Supplier<*>? = null

    companion object {
        /** Events are sent in batches to the client's server. */
        const val DEFAULT_MODE = 0
    }
}
