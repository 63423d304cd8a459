package prefs

import android.content.SharedPreferences

/** Gives the preferences that a stored value is read from and written to. */
interface PreferenceHost {
    fun getPreferences(): SharedPreferences
}
