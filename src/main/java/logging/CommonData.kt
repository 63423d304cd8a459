package logging

import config.Environment

/**
 * 常用数据
 * @property appVersion String? 应用程序的版本
 * @property env [Environment] 环境
 * @property extraInfo [Map<String, [Any?]>] 额外信息
 * @property appName String 应用名称
 * @property deviceId String
 * @property osVersion String
 * @property platform String
 * @property sessionId String
 * @constructor
 */
internal data class CommonData(
    val appName: String = "pa_mobile_sdk",
    val sessionId: String,
    val deviceId: String,
    val appVersion: String?,
    val platform: String,
    val osVersion: String,
    val env: Environment,
    val extraInfo: Map<String, Any?>
)
