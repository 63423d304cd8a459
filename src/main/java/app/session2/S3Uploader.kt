/*
 * Builds and starts an asynchronous multipart POST that sends a file to an S3-style form endpoint.
 * The config object is read from the JSON under the key of a ConfigExtractor made for the
 * descriptor's s3Name. Its url and body fields become an S3Config. If any of these is missing, the
 * listener gets a non-retryable CONFIG failure. Otherwise the form fields are copied, the key may
 * get the file's extension, and the call is handed to ResponseCallback with the listener, URL,
 * request and uploader.
 */
package app.session2

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import app.telemetry.ResponseCallback

class S3Uploader(
    val descriptor: FileTypeDescriptor,
    private val configExtractorFactory: (String) -> ConfigExtractor,
    private val httpUploader: HttpUploader
) {

    fun upload(file: File, json: JSONObject, listener: Listener) {
        val extractor = configExtractorFactory(descriptor.s3Name)
        val configJson = json.optJSONObject(extractor.configKey)
        var s3Config: S3Config? = null
        if (configJson != null) {
            // A blank or absent URL leaves s3Config null, so the config failure is reported.
            val url = configJson.optString("url").takeUnless { it.isBlank() }
            if (url != null) {
                val body = configJson.optJSONObject("body")
                if (body != null) {
                    // An absent or non-numeric status becomes null and is passed on as
                    // expectedSuccessCode.
                    val successActionStatus = body.optString("success_action_status").toIntOrNull()
                    // Every key in body becomes a form field, including success_action_status, and
                    // LinkedHashMap keeps the JSON iteration order.
                    val fields = body.keys().asSequence()
                        .filterIsInstance<String>()
                        .associateWithTo(LinkedHashMap()) { body.optString(it) }
                    s3Config = S3Config(url, fields, successActionStatus)
                }
            }
        }
        if (s3Config == null) {
            listener.onStop(FileUploadFailure(
                null, "Missing S3 config for ${descriptor.type}",
                FailureKind.CONFIG, false))
            return
        }
        // Copying the map keeps the key edit below out of s3Config.
        val formFields = LinkedHashMap(s3Config.formFields)
        val existingKey = formFields["key"]
        // Append the file's extension to an S3 key that has none
        if (existingKey != null && !existingKey.contains('.')) {
            val ext = file.extension
            if (ext.isNotEmpty()) {
                formFields["key"] = "$existingKey.$ext"
            }
        }
        val contentType = descriptor.tagExtractor.invoke(file)
        val uploadRequest = UploadRequest(
            s3Config.url, file, contentType, formFields,
            expectedSuccessCode = s3Config.successActionStatus
        )
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        for ((key, value) in formFields) {
            builder.addFormDataPart(key, value)
        }
        val mediaType = uploadRequest.contentType.toMediaType()
        val uploadFile = uploadRequest.file
        val fileBody = uploadFile.asRequestBody(mediaType)
        // S3 POST forms expect the file after all other fields.
        builder.addFormDataPart("file", uploadFile.name, fileBody)
        val multipartBody = builder.build()
        val request = Request.Builder()
            .url(uploadRequest.url)
            .method("POST", multipartBody)
            .build()
        val requestUrl = request.url.toString()
        val call = httpUploader.client.newCall(request)
        // The call runs asynchronously, so upload returns before any response arrives.
        call.enqueue(ResponseCallback(listener, requestUrl, uploadRequest, httpUploader, 9))
    }
}
