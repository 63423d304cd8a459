package serialcache

import typeinfo.TypeRef

/** A type argument as a cache key. */
data class TypeKey(val type: TypeRef)
