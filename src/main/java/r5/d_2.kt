package r5

/**
 * An accessibility action: its id and label.
 */
class d_2(@JvmField val id: Int, @JvmField val label: CharSequence?)
