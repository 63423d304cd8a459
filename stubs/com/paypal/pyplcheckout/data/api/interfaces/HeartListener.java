// Stand-in for the PayPal checkout SDK's HeartListener: hears that its task completed.
package com.paypal.pyplcheckout.data.api.interfaces;

public interface HeartListener {
    void onTaskCompleted();
}
