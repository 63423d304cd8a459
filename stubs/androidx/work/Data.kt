// Stand-in for WorkManager's Data (androidx.work, an AAR): a work request's key-value input.
package androidx.work

class Data(values: Map<String, Any?>) {
    val keyValueMap: Map<String, Any?> = LinkedHashMap(values)

    constructor(other: Data) : this(other.keyValueMap)

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())
    }
}

fun workDataOf(vararg pairs: Pair<String, Any?>): Data = Data(mapOf(*pairs))

/** The input merger that lets later values overwrite earlier ones. */
class OverwritingInputMerger
