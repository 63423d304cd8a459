package app.session2

/**
 * A null responseCode marks failures without an HTTP response, such as missing S3 upload config.
 */
data class FileUploadFailure(
    val responseCode: Int?,
    val errorMessage: String,
    val failureKind: FailureKind,
    val isRetryable: Boolean,
    val exception: Throwable? = null,
    val responseBody: String? = null,
    /**
     * Headers from the HTTP response; empty when none were received.
     */
    val responseHeaders: Map<String, List<String>> = emptyMap(),
    val requestUrl: String? = null
) : SessionFetchResult2()
