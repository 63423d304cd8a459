/*
 * Describes an S3 form upload: a target URL, form fields in insertion order and an optional
 * expected success status.
 */
package app.session2

data class S3UploadConfig(
    val url: String,
    val formFields: LinkedHashMap<String, String>,
    val successActionStatus: Int?
)
