package app.session2

import kotlinx.coroutines.Job

/**
 * How often the session's data is written while it records (the locator's component 3): every
 * [timeout] seconds, the verified settings' data write frequency; zero or less writes only when the
 * session ends. [job] is the running write loop, replaced at each session start.
 */
class RetryPolicy(@JvmField val timeout: Int) {
    @Volatile
    @JvmField
    var job: Job? = null

    /** The pause between two writes. */
    val delayMillis: Long
        get() = timeout * 1000L
}
