package com.alipay.ams.component.paymentsession;

import com.alipay.ams.component.session.PaymentSession;

/**
 * The payment session under the name the element's processor uses; PaymentSession holds it all.
 */
public class PaymentEvent extends PaymentSession {
    public PaymentEvent(String eventName, String sessionData) {
        super(eventName, sessionData);
    }
}
