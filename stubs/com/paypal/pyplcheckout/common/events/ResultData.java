// Stand-in for the PayPal checkout SDK's event data.
package com.paypal.pyplcheckout.common.events;

public class ResultData {
}
