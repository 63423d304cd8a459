package app.support2

import android.content.Context
import android.content.res.Configuration
import java.util.UUID

/** The device facts the verify request reports: a stable id for this install and phone or tablet. */
object DeviceIds {
    private const val PREFS = "UXCamPreferences"
    private const val DEVICE_ID_KEY = "device_unique_id"

    /** A random id made on first use and kept in the preferences, so it stays the same per install. */
    @JvmStatic
    @Synchronized
    fun generateUniqueId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(DEVICE_ID_KEY, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(DEVICE_ID_KEY, id).apply()
        return id
    }

    /** A tablet is a screen at least 600dp wide on its shorter side. */
    @JvmStatic
    fun isTablet(context: Context): Boolean {
        val configuration: Configuration = context.resources.configuration
        return configuration.smallestScreenWidthDp >= 600
    }

    /** The verifier's name for generateUniqueId. */
    @JvmStatic
    fun getDeviceId(context: Context): String = generateUniqueId(context)
}

/** The same device facts, as the verifier names them. */
typealias DeviceUtils = DeviceIds
