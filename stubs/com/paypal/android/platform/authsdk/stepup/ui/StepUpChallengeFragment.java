// Stand-in for the PayPal auth SDK's StepUpChallengeFragment.
package com.paypal.android.platform.authsdk.stepup.ui;

public class StepUpChallengeFragment {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void u(StepUpChallengeFragment target, com.paypal.android.platform.authsdk.authcommon.ui.webview.Result value) {
        target.received = value;
    }
}
