// Stand-in for the PayPal checkout SDK's event listener.
package com.paypal.pyplcheckout.common.events;

public interface EventListener {
    void onEvent(EventType eventType, ResultData resultData);
}
