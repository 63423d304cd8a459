// Stand-in for the Facebook SDK's login button (sign-in, not rebuilt): c takes the login
// activity's result, which ends the sign-in unanswered.
package com.facebook.login.widget;

import android.util.Log;

import com.facebook.CallbackManager;

public final class LoginButton {
    private LoginButton() {
    }

    public static void c(CallbackManager.ActivityResultParameters result) {
        Log.i("LoginButton", "login result " + result.resultCode + ", sign-in is not available");
    }
}
