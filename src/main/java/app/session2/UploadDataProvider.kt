package app.session2

import org.json.JSONObject

/**
 * The data collected since boot that goes out before an upload (HashUtil.buildPreUploadPayload).
 * Each build is a copy, so the caller may trim it.
 */
class UploadDataProvider {
    private val data = JSONObject()

    @Synchronized
    fun buildData(): JSONObject = JSONObject(data.toString())

    companion object {
        @JvmStatic
        val instance = UploadDataProvider()
    }
}
