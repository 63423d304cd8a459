// Stand-in for a Braintree configuration callback (named t_2 in the code): passes the configuration
// on to the callback it wraps. The recorder's uploader also logs with it (kind 21: a session the
// backend cancelled, with the cancel's time).
package com.braintreepayments.api;

public class t_2 implements o, com.uxcam.screenaction.log.LogMessage {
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

    @Override
    public String build() {
        if (kind == 21) {
            return "Session " + client + " was cancelled at " + callback + "; its files are not uploaded";
        }
        return "t_2(" + kind + ")";
    }
}
