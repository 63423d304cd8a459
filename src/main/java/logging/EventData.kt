package logging

import core.LogLevel
import java.util.Date

/**
 * 事件数据
 * @property dateCreated Date 事件的日期
 * @property eventName String 事件名称
 * @property extraInfo Map<String, Any?> 附加信息
 * @property severity LogLevel 事件级别
 * @constructor
 */
internal data class EventData(
    val severity: LogLevel,
    val eventName: String,
    val dateCreated: Date,
    val extraInfo: Map<String, Any?>
)
