package plugin

/** Hears how a plugin's task ended: its result, or the failure. */
interface PluginCallback {
    fun onResult(result: Any?)

    fun onError(error: Exception)
}
