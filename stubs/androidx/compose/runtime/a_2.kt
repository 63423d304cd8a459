// Stand-in for Compose runtime's slot-table anchor (internal in the runtime jar, named a_2 in the code): a group's location.
package androidx.compose.runtime

class a_2(@JvmField var a: Int)
