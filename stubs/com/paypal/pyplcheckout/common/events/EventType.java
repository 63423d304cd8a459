// Stand-in for the PayPal checkout SDK's event types.
package com.paypal.pyplcheckout.common.events;

public enum EventType {
}
