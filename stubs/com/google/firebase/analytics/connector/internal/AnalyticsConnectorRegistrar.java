// Stand-in for Firebase Analytics' AnalyticsConnectorRegistrar (analytics, not rebuilt): makes the one analytics connector.
package com.google.firebase.analytics.connector.internal;

import container.ComponentSource;

public final class AnalyticsConnectorRegistrar {
    private static AnalyticsConnector connector;

    private AnalyticsConnectorRegistrar() {
    }

    /** The process-wide connector, made on first request. */
    public static synchronized Object zza(ComponentSource container) {
        if (connector == null) {
            connector = new AnalyticsConnector();
        }
        return connector;
    }

    /** The connector other Firebase parts log analytics events through. */
    public static final class AnalyticsConnector {
        AnalyticsConnector() {
        }
    }
}
