package unit

/** A pair of values, under the name the layout code uses. */
typealias ValuePair = Pair<*, *>
