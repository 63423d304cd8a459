package host

import android.os.Bundle

/**
 * The fragment that hosts the app, when a fragment does: its arguments, and the back callback that
 * SystemNavigator.setFrameworkHandlesBack turns on and off.
 */
class HostFragment(val arguments: Bundle?) {
    val backCallback = BackCallback()

    class BackCallback {
        var isEnabled = false
    }
}
