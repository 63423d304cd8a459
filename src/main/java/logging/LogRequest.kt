/*
 * Serializes a batch of log events and their shared session context into one JSON object holding a
 * "commonData" object and a "data" array with one entry per EventData, in list order.
 */
package logging

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 记录请求
 * @property data List<EventData> 数据
 * @property commonData [CommonData] 常见数据
 * @constructor
 */
internal data class LogRequest(
    val commonData: CommonData,
    val data: ArrayList<EventData>
) {
    /**
     * 将请求转为json
     * @return [JSONObject]
     */
    fun toJson() = JSONObject().apply {
        // Map plus lets the right side win, so an extraInfo key such as "env" replaces the
        // built-in value of the same name.
        val commonDataMap = mapOf<String, Any?>(
            "appName" to commonData.appName,
            "sessionId" to commonData.sessionId,
            "deviceId" to commonData.deviceId,
            "appVersion" to commonData.appVersion,
            "platform" to commonData.platform,
            "osVersion" to commonData.osVersion,
            "env" to commonData.env.toString().lowercase()
        ) + commonData.extraInfo

        // Drops null entries, so a null appVersion or null extraInfo value leaves its key out of
        // the JSON.
        val commonDataFiltered = commonDataMap.filterValues { it != null }

        put("commonData", JSONObject(commonDataFiltered))

        // Each event's extraInfo may likewise override its fixed keys. Dates are formatted in UTC
        // with a literal Z, so the epoch start becomes 1970-01-01T00:00:00Z.
        val dataArray = data.map { dataElement ->
            mapOf<String, Any>(
                "severity" to dataElement.severity.toString().lowercase(),
                "eventName" to dataElement.eventName,
                "dateCreated" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(dataElement.dateCreated)
            ) + dataElement.extraInfo
        }.map { obj -> JSONObject(obj) }
        put("data", JSONArray(dataArray))
    }
}
