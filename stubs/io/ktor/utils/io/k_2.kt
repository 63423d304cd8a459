// Stand-in for a Ktor I/O channel under its obfuscated name (k_2): i is its suspending call, as
// compiled (with the caller's continuation).
package io.ktor.utils.io

import kotlin.coroutines.Continuation

interface k_2 {
    fun i(continuation: Continuation<*>): Any?
}
