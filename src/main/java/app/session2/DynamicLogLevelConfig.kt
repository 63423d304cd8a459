/*
 * Holds size limits in bytes and an ascending list of thresholds, each mapped to a log level, all
 * with defaults.
 */
package app.session2

import app.common.LogThreshold

data class DynamicLogLevelConfig(
    val softLimitBytes: Long = 1000000L,
    val hardLimitBytes: Long = 1200000L,
    val thresholds: List<LogThreshold<Int, LogLevel>> = listOf(
        LogThreshold(0, LogLevel.DEBUG),
        LogThreshold(100, LogLevel.INFO),
        LogThreshold(110, LogLevel.WARNING),
        LogThreshold(120, LogLevel.ERROR)
    )
)
