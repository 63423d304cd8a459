// Stand-in for androidx.collection's internal scatter-map tables: the control group of an empty
// table (every slot empty, then the end sentinel).
package hashmap

object HashTables {
    @JvmField
    val emptyGroup: LongArray = longArrayOf(-0x7f7f7f7f7f7f7f01L, -1L)
}
