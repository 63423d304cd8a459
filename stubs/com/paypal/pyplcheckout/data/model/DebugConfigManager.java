// Stand-in for PayPal Checkout's DebugConfigManager: its interceptors record the step and let it go on.
package com.paypal.pyplcheckout.data.model;

import android.util.Log;

import com.paypal.pyplcheckout.data.api.interfaces.Progression;
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptFinishListener;

import java.util.ArrayList;
import java.util.List;

public final class DebugConfigManager {
    private static final String TAG = "DebugConfigManager";
    /** Every intercepted step, with the interceptor that saw it. */
    public static final List<String> INTERCEPTED = new ArrayList<>();

    private DebugConfigManager() {
    }

    public static void b(Progression progression, SDKInterceptFinishListener listener) {
        intercept("b", progression, listener);
    }

    public static void c(Progression progression, SDKInterceptFinishListener listener) {
        intercept("c", progression, listener);
    }

    public static void d(Progression progression, SDKInterceptFinishListener listener) {
        intercept("d", progression, listener);
    }

    private static void intercept(String which, Progression progression, SDKInterceptFinishListener listener) {
        synchronized (INTERCEPTED) {
            INTERCEPTED.add(which + ":" + progression);
        }
        Log.d(TAG, "intercept " + which + " " + progression);
        if (listener != null) {
            listener.onFinish();
        }
    }
}
