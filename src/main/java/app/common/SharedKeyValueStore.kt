package app.common

import android.content.Context
import storage.KeyValueStore

/** A key-value store over the named shared preferences. */
class SharedKeyValueStore(context: Context, name: String) : KeyValueStore {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
