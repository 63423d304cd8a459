package app.session2

import app.context.AppContextHolder

/** The recorder's debug-log switch: the UXCamLog preference "enableDebugLog", on unless set false. */
object LogFlags {
    @JvmStatic
    fun isEnabled(): Boolean =
        AppContextHolder.getContext()?.getSharedPreferences("UXCamLog", 0)?.getBoolean("enableDebugLog", true) ?: true
}
