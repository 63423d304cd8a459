package timing

import android.os.SystemClock

/** An entry stamped with the uptime (milliseconds) at which it was made. */
class TimedEntry(@JvmField val timestamp: Long = SystemClock.uptimeMillis())
