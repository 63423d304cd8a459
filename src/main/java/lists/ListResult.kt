package lists

/** A list that a step hands on as its result. */
class ListResult(@JvmField val items: List<Any?>)
