// Stand-in for the PayPal checkout SDK's event data.
package com.paypal.pyplcheckout.common.events;

public class ResultData {
    public final Object value;

    public ResultData(Object value) {
        this.value = value;
    }
}
