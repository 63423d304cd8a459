package lanlatia.core

import android.content.SharedPreferences

/**
 * The SDK's preference store.
 */
internal class Prefs(val sharedPreferences: SharedPreferences)
