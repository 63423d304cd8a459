package yt

/** A type argument as a cache key: equal when the types are equal. */
data class l0_2(@JvmField val a: zs.o)
