// Stand-in for the PayPal auth SDK's CaptchaChallengeFragment.
package com.paypal.android.platform.authsdk.captcha.ui;

public class CaptchaChallengeFragment {
    /** The last value, view or focus state delivered to this object. */
    public Object received;

    public static void u(CaptchaChallengeFragment target, com.paypal.android.platform.authsdk.authcommon.ui.webview.Result value) {
        target.received = value;
    }
}
