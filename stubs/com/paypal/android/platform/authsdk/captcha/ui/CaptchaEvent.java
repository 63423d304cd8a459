// Stand-in for the PayPal auth SDK's CaptchaEvent (a value the SDK emits).
package com.paypal.android.platform.authsdk.captcha.ui;

public class CaptchaEvent {
}
