package mainthread

import android.os.Looper

/** Whether the calling thread is the main thread. */
object ThreadCheck {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()
}
