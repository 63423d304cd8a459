/*
 * Holds an expiry time and an optional cancel URL for an upload.
 */
package app.session2

data class UploadTokens(
    val expiresAt: Long,
    val cancelUrl: String?,
)
