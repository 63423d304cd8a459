// Stand-in for PayPal checkout's PostAuthSuccessHandler (payments provider, not rebuilt).
package com.paypal.pyplcheckout.ui.feature.home.viewmodel;

public class PostAuthSuccessHandler {
    /** How many times the experiments-fetched step reached this handler. */
    public int received;

    public static void a(PostAuthSuccessHandler handler) {
        handler.received++;
    }
}
