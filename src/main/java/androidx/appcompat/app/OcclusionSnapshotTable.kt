// The session recorder's table of occlusion snapshots: 15 slots (one
// per non-zero corner mask, or frame ids 1..15) and a count, guarded by the table's lock.
package androidx.appcompat.app

import app.frame.OcclusionSnapshot

class OcclusionSnapshotTable(val kind: Int, val flag: Byte) {
    /** The snapshot slots. */
    @JvmField
    var c: Any? = arrayOfNulls<OcclusionSnapshot>(15)

    /** How many slots are in use; 0 after the table is emptied. */
    @JvmField
    var b: Int = 0
}
