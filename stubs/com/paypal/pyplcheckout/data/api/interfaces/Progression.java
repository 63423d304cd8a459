// Stand-in for PayPal Checkout's Progression: the checkout step an interceptor is asked about.
package com.paypal.pyplcheckout.data.api.interfaces;

public interface Progression {
}
