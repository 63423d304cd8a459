// Stand-in for Google Play's install referrer client (not rebuilt): connects at once and answers this
// install's referrer details from the start's settings (system properties install.referrer,
// install.referrer.click and install.referrer.begin, in seconds); with none set the service is
// unavailable.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    private boolean connected;

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;

        private InstallReferrerResponse() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = System.getProperty("install.referrer") != null;
        listener.onInstallReferrerSetupFinished(
                connected ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return new ReferrerDetails(System.getProperty("install.referrer"),
                Long.getLong("install.referrer.click", 0L), Long.getLong("install.referrer.begin", 0L));
    }

    public void endConnection() {
        connected = false;
    }
}
