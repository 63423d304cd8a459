package installclient

import android.os.IInterface
import gmsclient.ServiceClient

/** The client connected to the module install service. */
class InstallClient(private val service: InstallService) : ServiceClient {
    override fun getServiceInterface(): IInterface = service
}
