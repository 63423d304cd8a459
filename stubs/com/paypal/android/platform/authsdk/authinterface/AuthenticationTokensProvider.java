// Stand-in for PayPal sign-in's token provider: the tokens and headers an authenticated call uses.
package com.paypal.android.platform.authsdk.authinterface;

import java.util.Map;

public interface AuthenticationTokensProvider {
    String getAccessToken();

    Map<String, String> getAuthHeaders();

    String getIdToken();

    Map<String, String> getResultServiceMetadata();
}
