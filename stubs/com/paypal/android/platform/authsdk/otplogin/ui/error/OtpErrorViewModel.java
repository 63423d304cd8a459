// Stand-in for the PayPal auth SDK's OtpErrorViewModel (only its view state type).
package com.paypal.android.platform.authsdk.otplogin.ui.error;

public class OtpErrorViewModel {
    public static final class OtpErrorViewState {
    }
}
