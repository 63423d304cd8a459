package app.support2

import tr.KeyWrapper

/** String keys as a map of wrapped keys holds them. */
object StringKeys {
    @JvmStatic
    fun wrap(key: String): KeyWrapper = KeyWrapper(key)
}
