// Stand-in for PayPal sign-in's authentication states (sign-in is not rebuilt).
package com.paypal.android.platform.authsdk.authinterface;

public enum AuthenticationState {
    LoggedIn
}
