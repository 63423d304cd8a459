// Stand-in for the PayPal checkout SDK's VmLogoutListener: hears that the logout task completed.
package com.paypal.pyplcheckout.data.api.interfaces;

public interface VmLogoutListener {
    void onTaskCompleted();
}
