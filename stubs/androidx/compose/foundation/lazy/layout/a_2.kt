// Stand-in for the obfuscated a_2 that the capture code uses as a stopwatch: started when made, a()
// gives the milliseconds since.
package androidx.compose.foundation.lazy.layout

import android.os.SystemClock

class a_2 {
    private val start = SystemClock.uptimeMillis()

    fun a(): Long = SystemClock.uptimeMillis() - start
}
