package tm

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

/**
 * The connection to a browser's Custom Tabs service, for its manager.
 */
class CustomTabsServiceConnection(private val manager: gu.CustomTabManager, private val kind: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        (manager.c as CountDownLatch).countDown()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        synchronized(manager) {
            manager.d = null
        }
    }
}
