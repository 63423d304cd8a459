/*
 * An upload result holding the response code, ETag and headers, printed as Success(...).
 */
package app.session2

data class FileUploadSuccess(val responseCode: Int, val etag: String?, val responseHeaders: Map<String, List<String>>): UploadResult() {
    override fun toString(): String =
        "Success(responseCode=$responseCode, etag=$etag, responseHeaders=$responseHeaders)"
}
