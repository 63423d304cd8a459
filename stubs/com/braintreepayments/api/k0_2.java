// Stand-in for a Braintree holder (named k0_2 in the code), made empty.
package com.braintreepayments.api;

public class k0_2 {
    /** The configuration cache key: the configuration URL and the authorization's bearer, Base64. */
    public static String a(payments.Authorization authorization, String configUrl) {
        String text = configUrl + (authorization == null ? "" : authorization.bearer);
        return android.util.Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }
}
