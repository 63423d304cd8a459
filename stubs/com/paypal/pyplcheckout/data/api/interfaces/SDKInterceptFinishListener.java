// Stand-in for PayPal Checkout's SDKInterceptFinishListener: told when an interceptor is done.
package com.paypal.pyplcheckout.data.api.interfaces;

public interface SDKInterceptFinishListener {
    void onFinish();
}
