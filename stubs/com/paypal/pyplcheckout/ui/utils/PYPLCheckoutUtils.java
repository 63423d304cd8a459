// Stand-in for the PayPal checkout SDK's checkout utilities: records the events its listeners hand
// on (g: a web view's, c: a return to the merchant's).
package com.paypal.pyplcheckout.ui.utils;

import android.webkit.WebView;

import com.paypal.pyplcheckout.common.events.EventType;
import com.paypal.pyplcheckout.common.events.ResultData;

public class PYPLCheckoutUtils {
    public Object received;

    public static void g(String url, WebView webView, PYPLCheckoutUtils utils, EventType type, ResultData data) {
        utils.received = type;
    }

    public static void c(PYPLCheckoutUtils utils, String url, ReturnToProviderOperationType operation, EventType type,
            ResultData data) {
        utils.received = operation;
    }
}
