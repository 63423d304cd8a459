// Stand-in for PayPal sign-in's auth providers (sign-in is not rebuilt).
package com.paypal.platform.authsdk;

public interface AuthProviders {
}
