package tree

import kotlinx.serialization.json.JsonElement

/** Builds a tree of nodes: each node is put under the tag that names it. */
class TreeEncoder {
    @JvmField
    val tags = ArrayList<Any?>()

    @JvmField
    val content = LinkedHashMap<String, JsonElement>()

    fun putElement(key: String, element: JsonElement) {
        content[key] = element
    }
}
