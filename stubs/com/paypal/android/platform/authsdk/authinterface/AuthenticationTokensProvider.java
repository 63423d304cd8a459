// Stand-in for PayPal sign-in's token provider (sign-in is not rebuilt).
package com.paypal.android.platform.authsdk.authinterface;

import java.util.Map;

public interface AuthenticationTokensProvider {
    String getAccessToken();

    Map getAuthHeaders();

    String getIdToken();

    Map getResultServiceMetadata();
}
