// The session recorder's upload and crash-recovery log lines (kinds 21, 23 and 26 to 29), under the
// obfuscated name t_2, built from the two values each kind is given. The same class is also a
// Braintree configuration callback (an outside role): it passes the configuration on to the callback
// it wraps.
package com.braintreepayments.api;

import app.session2.CrashRecoveryState;
import com.uxcam.screenaction.log.LogMessage;
import java.util.Collection;

public class t_2 implements o, LogMessage {
    private final int kind;
    private final Object client;
    private final Object callback;

    public t_2(int kind, Object client, Object callback) {
        this.kind = kind;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void i(s0 configuration, Exception exception) {
        if (callback instanceof o) {
            ((o) callback).i(configuration, exception);
        }
    }

    /** The recorder's log line for this kind, from the two values it was given. */
    @Override
    public String build() {
        switch (kind) {
            case 21:
                return "Session " + client + " was cancelled at " + callback + "; its files are not uploaded";
            case 23:
                return "[BATCH-UPLOAD] " + ((Collection<?>) client).size() + " sessions prepared, "
                        + ((Collection<?>) callback).size() + " not yet prepared";
            case 26:
                return "[UPLOAD-FLOW] Skipping cancelled session (manifest): " + client;
            case 27:
                return "[CRASH-RECOVERY] Video folder " + callback + " does not match session: "
                        + ((CrashRecoveryState) client).sessionId;
            case 28:
                return "[CRASH-RECOVERY] Recovered video for session: "
                        + ((CrashRecoveryState) client).sessionId + " " + callback;
            case 29:
                return "Failed to write upload manifest " + callback + ": " + ((Exception) client).getMessage();
            default:
                return client + " " + callback;
        }
    }
}
