/*
 * Exposes System.currentTimeMillis as a () -> Long through one shared static instance.
 */
package app.lifecycle

internal class CurrentTimeMillisFunction: () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

    companion object {
        @JvmField
        val CURRENT_TIME_MILLIS = CurrentTimeMillisFunction()
    }
}
