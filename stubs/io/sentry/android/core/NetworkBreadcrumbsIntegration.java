// Stand-in for Sentry's network breadcrumbs integration (Sentry Android, an AAR): a the context, b the
// build info, c the logger, d its lock, e whether it is closed, g the network callback it registered.
package io.sentry.android.core;

import android.content.Context;
import android.net.ConnectivityManager;
import io.sentry.ILogger;

public class NetworkBreadcrumbsIntegration {
    public final Context a;
    public final a0_2 b;
    public final ILogger c;
    public final Object d = new Object();
    public volatile boolean e;
    public ConnectivityManager.NetworkCallback g;

    public NetworkBreadcrumbsIntegration(Context context, a0_2 buildInfo, ILogger logger) {
        this.a = context;
        this.b = buildInfo;
        this.c = logger;
    }
}
