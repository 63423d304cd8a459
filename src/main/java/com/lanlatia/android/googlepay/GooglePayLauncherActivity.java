package com.lanlatia.android.googlepay;

import android.app.Activity;

/* The screen that runs the Google Pay sheet and hands its result back. */
public class GooglePayLauncherActivity extends Activity {
    /** The result of the Google Pay task, or null before it arrives. */
    public lh.a_2 googlePayResult;

    /** Keeps the result and closes the screen. */
    public static void onGooglePayResult(GooglePayLauncherActivity activity, lh.a_2 result) {
        activity.googlePayResult = result;
        activity.finish();
    }
}
