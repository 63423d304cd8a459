// Stand-in for the Facebook SDK's LoginFragment (sign-in, not rebuilt).
package com.facebook.login;

public class LoginFragment {
    /** The last login result delivered to this fragment. */
    public LoginClient.Result received;

    public static void r(LoginFragment fragment, LoginClient.Result result) {
        fragment.received = result;
    }
}
