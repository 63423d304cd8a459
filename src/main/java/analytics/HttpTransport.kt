package analytics

import okhttp3.OkHttpClient
import transport.TransportOptions

/** The analytics client's HTTP transport: the client built from [options]' supplier on first use. */
class HttpTransport(val options: TransportOptions) {
    val client: OkHttpClient by lazy {
        options.adapter?.get() as? OkHttpClient ?: OkHttpClient()
    }
}
