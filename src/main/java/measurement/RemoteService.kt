package measurement

import android.os.RemoteException
import com.google.android.gms.measurement.internal.zzr

/** The remote measurement service that a client sends its tasks to once connected. */
interface RemoteService {
    fun send(kind: Int, appInfo: Any?)

    @Throws(RemoteException::class)
    fun resetData(appInfo: zzr)

    @Throws(RemoteException::class)
    fun sendCurrentScreen(instanceId: Long, screenName: String?, screenClass: String?, packageName: String)
}
