package installclient

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The binder the install service answers on: kind 1 completes the task with the status code the
 * service writes back (the answer's first int).
 */
class InstallCallback(val api: InstallApi, val taskSource: TaskCompletionSource<*>, val kind: Int) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        @Suppress("UNCHECKED_CAST")
        (taskSource as TaskCompletionSource<Any?>).setResult(data.readInt())
        return true
    }
}
