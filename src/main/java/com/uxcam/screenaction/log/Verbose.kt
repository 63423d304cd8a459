package com.uxcam.screenaction.log

import android.util.Log

/**
 * The SDK's own log: messages go out only while verbose logging is on, each under its tag.
 */
class Verbose {
    enum class LogLevel(val priority: Int) {
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARNING(Log.WARN),
        ERROR(Log.ERROR)
    }

    enum class LogTag(val tag: String) {
        DEFAULT("UXCam"),
        VERIFY("UXCamVerify"),
        SCREEN_RECORDING("UXCamScreenRecording"),
        SESSION_UPLOAD("UXCamSessionUpload"),
        SESSION("UXCamSession"),
        EVENT("UXCamEvent")
    }

    companion object {
        @JvmField
        var verboseEnabled: Boolean = false

        @JvmField
        var debugEnabled: Boolean = false

        @JvmStatic
        fun logInternal(message: String, level: LogLevel, tag: LogTag) {
            Log.println(level.priority, tag.tag, message)
        }

        /** A debug line built only when verbose debug logging is on. */
        @JvmStatic
        fun debugD(message: LogMessage, tag: LogTag) {
            if (verboseEnabled && debugEnabled) logInternal(message.build(), LogLevel.DEBUG, tag)
        }

        /** An info line built only when verbose debug logging is on. */
        @JvmStatic
        fun debugI(message: LogMessage, tag: LogTag) {
            if (verboseEnabled && debugEnabled) logInternal(message.build(), LogLevel.INFO, tag)
        }

        /** debugI under the uploader's name. */
        @JvmStatic
        fun i(message: LogMessage, tag: LogTag) = debugI(message, tag)

        /** A warning built only when verbose debug logging is on. */
        @JvmStatic
        fun debugW(message: LogMessage, tag: LogTag) {
            if (verboseEnabled && debugEnabled) logInternal(message.build(), LogLevel.WARNING, tag)
        }

        /** An error built only when verbose debug logging is on. */
        @JvmStatic
        fun debugE(message: LogMessage, tag: LogTag) {
            if (verboseEnabled && debugEnabled) logInternal(message.build(), LogLevel.ERROR, tag)
        }
    }
}
