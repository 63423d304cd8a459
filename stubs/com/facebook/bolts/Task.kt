// Stand-in for the Facebook SDK's bolts Task: only the posted completion of Task.delay.
package com.facebook.bolts

class Task<T> {
    companion object {
        /** The delay has passed: the delayed task completes with no result. */
        fun g(source: TaskCompletionSource<*>) {
            source.trySetResult(null)
        }
    }
}
