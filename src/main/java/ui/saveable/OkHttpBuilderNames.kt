package ui.saveable

import okhttp3.OkHttpClient

// OkHttpClient.Builder's redirect and retry settings under the names the engine code sets.
internal var OkHttpClient.Builder.f: Boolean
    get() = build().retryOnConnectionFailure
    set(value) {
        retryOnConnectionFailure(value)
    }

internal var OkHttpClient.Builder.h: Boolean
    get() = build().followRedirects
    set(value) {
        followRedirects(value)
    }

internal var OkHttpClient.Builder.i: Boolean
    get() = build().followSslRedirects
    set(value) {
        followSslRedirects(value)
    }
