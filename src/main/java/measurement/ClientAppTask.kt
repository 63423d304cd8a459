package measurement

import com.google.android.gms.measurement.internal.zzr

/** Sends the client's update of [kind] (1: consent) with the app's info to the remote service. */
class ClientAppTask(private val client: RemoteClient, private val appInfo: zzr, private val kind: Int) : Runnable {
    override fun run() {
        client.send(kind, appInfo)
    }
}
