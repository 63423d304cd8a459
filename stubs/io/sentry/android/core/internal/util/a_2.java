// Stand-in for Sentry's network callback (named a_2 in the code): tells the observer the
// provider's status whenever the network changes.
package io.sentry.android.core.internal.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import io.sentry.f0_2;
import io.sentry.g0_2;

public class a_2 extends ConnectivityManager.NetworkCallback {
    private final g0_2 provider;
    private final f0_2 observer;

    public a_2(g0_2 provider, f0_2 observer) {
        this.provider = provider;
        this.observer = observer;
    }

    @Override
    public void onAvailable(Network network) {
        observer.a(provider.m());
    }

    @Override
    public void onLost(Network network) {
        observer.a(provider.m());
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        observer.a(provider.m());
    }
}
