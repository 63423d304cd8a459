// Stand-in for Kotlin's coroutine markers (named a_2 in the code).
package js;

public enum a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
