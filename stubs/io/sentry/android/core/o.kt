// Stand-in for Glide's LruCache under its obfuscated name (o): a(key) reads, f(key, value) stores, dropping the least recently used entries past the size.
package io.sentry.android.core

class o(private val maxSize: Long) {
    private val entries = LinkedHashMap<Any?, Any?>(16, 0.75f, true)

    @Synchronized
    fun a(key: Any?): Any? = entries[key]

    @Synchronized
    fun f(key: Any?, value: Any?): Any? {
        val previous = entries.put(key, value)
        while (entries.size > maxSize) {
            entries.remove(entries.keys.first())
        }
        return previous
    }
}
