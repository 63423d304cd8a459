/*
 * Adapts event callbacks to PYPLCheckoutUtils, with the branch set by which constructor built the
 * instance rather than by a caller-chosen index. The WebView constructor stores 0 and the
 * ReturnToProviderOperationType constructor stores 1, and onEvent passes the stored string, object
 * and utils instance to the matching static handler.
 */
package com.paypal.pyplcheckout.ui.utils;

import android.webkit.WebView;

import com.paypal.pyplcheckout.common.events.EventListener;
import com.paypal.pyplcheckout.common.events.EventType;
import com.paypal.pyplcheckout.common.events.ResultData;

/* Forwards events to PYPLCheckoutUtils; the constructor used decides the handler. */
public final class CheckoutUtilsEventListener implements EventListener {
    public final int a;

    public final PYPLCheckoutUtils b;
    public final String c;

    /**
     * Holds the WebView or the ReturnToProviderOperationType, so its runtime type always agrees
     * with the index set in the same constructor.
     */
    public final Object d;

    public CheckoutUtilsEventListener(PYPLCheckoutUtils pYPLCheckoutUtils, String str, ReturnToProviderOperationType returnToProviderOperationType) {
        this.a = 1;
        this.b = pYPLCheckoutUtils;
        this.c = str;
        this.d = returnToProviderOperationType;
    }

    @Override // com.paypal.pyplcheckout.common.events.EventListener
    public final void onEvent(EventType eventType, ResultData resultData) {
        switch (this.a) {
            case 0:
                // Argument order differs between the two branches: here the string comes first and
                // the utils instance third.
                PYPLCheckoutUtils.g(this.c, (WebView) this.d, this.b, eventType, resultData);
                break;
            default:
                PYPLCheckoutUtils.c(this.b, this.c, (ReturnToProviderOperationType) this.d, eventType, resultData);
                break;
        }
    }

    public CheckoutUtilsEventListener(String str, WebView webView, PYPLCheckoutUtils pYPLCheckoutUtils) {
        this.a = 0;
        this.c = str;
        this.d = webView;
        this.b = pYPLCheckoutUtils;
    }
}
