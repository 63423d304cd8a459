package containers

/** Several values stored under one key: the first size slots of values are in use. */
class ValueList(@JvmField val values: Array<Any?>, @JvmField val size: Int)
