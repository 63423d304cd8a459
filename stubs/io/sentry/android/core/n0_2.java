// Stand-in for Sentry's network breadcrumbs callback (named n0_2 in the code): it is told of network
// changes and keeps nothing.
package io.sentry.android.core;

import android.net.ConnectivityManager;
import android.net.Network;
import java.time.Clock;

public final class n0_2 extends ConnectivityManager.NetworkCallback {
    public n0_2(a0_2 buildInfo, Clock dateProvider) {
    }

    @Override
    public void onAvailable(Network network) {
    }

    @Override
    public void onLost(Network network) {
    }
}
