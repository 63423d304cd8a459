/*
 * Closes an install-referrer client connection and then reports null to a result callback when
 * run.
 */
package app.bridge4;

import com.android.installreferrer.api.InstallReferrerClient;

public final class InstallReferrerDisconnectTask implements Runnable {
    public final int action;
    public final InstallReferrerClient client;
    public final fo.a_2 callback;

    /**
     * Argument order differs from field order: client and callback come first, the action code
     * last.
     */
    public InstallReferrerDisconnectTask(InstallReferrerClient installReferrerClient, fo.a_2 resultCallback, int i) {
        this.action = i;
        this.client = installReferrerClient;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every action value takes the same path, so the constructor's int does not change
        // behaviour.
        switch (this.action) {
            case 0:
                InstallReferrerClient installReferrerClient = this.client;
                // Any exception from endConnection is swallowed, so the callback is still answered
                // with null even when closing fails.
                try {
                    installReferrerClient.endConnection();
                } catch (Exception unused) {
                }
                this.callback.a(null);
                return;
            default:
                InstallReferrerClient referrerClient = this.client;
                try {
                    referrerClient.endConnection();
                } catch (Exception ignored) {
                }
                this.callback.a(null);
                return;
        }
    }
}
