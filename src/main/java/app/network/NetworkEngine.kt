package app.network

import okhttp3.OkHttpClient

/** The HTTP engine on OkHttp: each config builds its client from the shared one. */
class NetworkEngine(val config: Config) {
    /** [builderCustomizer] adjusts each client's builder. */
    class Config(val builderCustomizer: (OkHttpClient.Builder) -> Unit)

    companion object {
        val sharedClient: Lazy<OkHttpClient> = lazy { OkHttpClient() }
    }
}
