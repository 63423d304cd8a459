// Stand-in for Compose runtime's ControlledComposition (named x_2 in the code): the recomposer tells it the state it reads and writes.
package androidx.compose.runtime

interface x_2 {
    /** Records that the composition read [value]. */
    fun x(value: Any?)

    /** Records that [value] was written while the composition was applied. */
    fun y(value: Any?)
}
