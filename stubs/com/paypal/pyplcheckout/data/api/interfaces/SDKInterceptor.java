// Stand-in for PayPal Checkout's SDKInterceptor: runs at a checkout step, then calls the listener.
package com.paypal.pyplcheckout.data.api.interfaces;

public interface SDKInterceptor {
    void intercept(Progression progression, SDKInterceptFinishListener sDKInterceptFinishListener);
}
