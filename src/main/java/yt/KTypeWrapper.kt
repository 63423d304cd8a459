package yt

/** A type argument as a cache key: equal when the types are equal. */
data class KTypeWrapper(@JvmField val a: zs.TypeReference)
