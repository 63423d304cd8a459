package app.session2

import org.json.JSONArray

/**
 * Thread JSON array together with the top-of-stack entry.
 */
data class JsonParsedThread(val topOfStack: String, val threads: JSONArray) {
    /**
     * Hashes both properties, consistent with the generated equals over them.
     */
    override fun hashCode(): Int = threads.hashCode() * 31 + topOfStack.hashCode()

    override fun toString(): String = "JsonParsedThread(threads=$threads, topOfStack=$topOfStack)"
}
