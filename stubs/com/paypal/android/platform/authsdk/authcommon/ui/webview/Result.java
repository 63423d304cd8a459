// Stand-in for the PayPal auth SDK's Result (a value the SDK emits).
package com.paypal.android.platform.authsdk.authcommon.ui.webview;

public class Result {
}
