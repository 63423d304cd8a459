package guard

import encoding.TaggedObject

/** Checks that a tagged object has the tag class its reader expects. */
class Guard {
    companion object {
        /** Returns the tagged object if it is context-specific, else throws IllegalStateException. */
        @JvmStatic
        fun check(tagged: TaggedObject): TaggedObject {
            if (tagged.tagClass != TaggedObject.CONTEXT_SPECIFIC) {
                throw IllegalStateException("Expected context tag but found class ${tagged.tagClass}")
            }
            return tagged
        }
    }
}
