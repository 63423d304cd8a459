package lb

/**
 * A table of prefix codes: each code left-aligned in 32 bits, with its length.
 */
class d_2(@JvmField val owner: Any?, @JvmField val codes: IntArray, @JvmField val lengths: IntArray)
