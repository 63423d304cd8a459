package app.data

import android.content.SharedPreferences

/** A preferences file, read and edited one key at a time. */
class PreferenceStore(private val preferences: SharedPreferences) {
    fun readPreference(key: String): Any? = preferences.all[key]

    /** Removes the key; true when the change was written. */
    fun removePreference(key: String): Boolean = preferences.edit().remove(key).commit()
}
