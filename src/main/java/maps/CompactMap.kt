package maps

/** A map kept small: [capacity] entries are reserved up front. */
class CompactMap<K, V>(capacity: Int) : HashMap<K, V>(capacity)
