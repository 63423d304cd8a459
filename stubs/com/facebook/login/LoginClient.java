// Stand-in for the Facebook SDK's LoginClient (sign-in, not rebuilt): its result and the listener that hears it.
package com.facebook.login;

public class LoginClient {
    public interface OnCompletedListener {
        void onCompleted(Result result);
    }

    public static class Result {
    }
}
