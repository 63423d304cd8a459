// Stand-in for Compose runtime's group source information (internal in the runtime jar, named s0 in the code):
// a group's key (a), source information string (b), data start (c) and end (f) offsets, child groups and anchors (d),
// and whether the group is closed (e).
package androidx.compose.runtime

class s0(@JvmField val a: Int, @JvmField val b: String?, @JvmField val c: Int) {
    @JvmField
    var d: ArrayList<Any>? = null

    @JvmField
    var e: Boolean = false

    @JvmField
    var f: Int = 0
}
