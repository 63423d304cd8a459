/*
 * An upload failure result that says whether a retry is allowed and after how long.
 */
package app.session2

data class Failure4(
    val reason: FailureCode,
    val message: String?,
    val retryable: Boolean = true,
    val retryAfterSeconds: Int? = null,
    val exception: Exception? = null
) : UploadResult()
