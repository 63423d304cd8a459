/*
 * Mutable holder that pairs a token string with an authentication state.
 */
package app.auth;

import com.paypal.android.platform.authsdk.authinterface.AuthenticationState;

public final class AuthResult
{
    public String token;
    public AuthenticationState state;
}
