package app.webview

import app.sdk.SerializerModule

/** Handles a failed chat page load (on the main thread): the presenter gets the failure. */
fun CaptureConfig(holder: SerializerModule, error: Throwable) {
    holder.onError(error)
}
