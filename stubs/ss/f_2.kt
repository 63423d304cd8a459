// Stand-in for the content of a Navigation Compose destination (named f_2 in the code).
package ss

fun interface f_2 {
    fun invoke(entry: Any?)
}
