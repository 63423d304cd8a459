// Stand-in for PayPal sign-in's core component (sign-in is not rebuilt).
package com.paypal.android.platform.authsdk.authcommon;

public interface AuthCoreComponent {
}
