package gmsclient

import android.os.IInterface

/** A client connected to a Play services service: the service's interface. */
interface ServiceClient {
    fun getServiceInterface(): IInterface
}
