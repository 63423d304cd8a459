package layout

/**
 * A laid-out node's place, as the layout system hands it in: [toRoot] turns a local position into
 * the root's (both as two floats packed in a Long, x in the high half).
 */
interface Coordinates {
    fun toRoot(local: Long): Long
}
