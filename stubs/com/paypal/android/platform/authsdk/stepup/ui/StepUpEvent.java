// Stand-in for the PayPal auth SDK's StepUpEvent (a value the SDK emits).
package com.paypal.android.platform.authsdk.stepup.ui;

public class StepUpEvent {
}
