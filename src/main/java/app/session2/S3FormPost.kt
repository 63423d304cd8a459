package app.session2

import org.json.JSONObject

/**
 * One file's S3 form POST: the form fields (params), the file part's MIME type, the URL, and the
 * status S3 answers on success ("success_action_status"; empty when any 2xx will do).
 */
class S3FormPost(
    @JvmField val params: JSONObject,
    @JvmField val mimeType: String,
    @JvmField val url: String,
    @JvmField val successStatus: String?,
)
