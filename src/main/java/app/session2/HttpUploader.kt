package app.session2

import okhttp3.OkHttpClient

/**
 * The HTTP client of the uploads, and how many times a retryable failed upload is sent again.
 */
class HttpUploader(val client: OkHttpClient, val maxRetries: Int)
