package measurement

import android.content.SharedPreferences

/** A measurement component's stored preferences, with the host it belongs to. */
class MeasurementPreferences(@JvmField val measurement: MeasurementHost, private val store: SharedPreferences) {
    fun sharedPreferences(): SharedPreferences = store
}
