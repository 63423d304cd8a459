package com.alipay.ams.component.config;

import com.alipay.ams.component.session.PaymentSession;

/**
 * The payment session the checkout is running now, if any.
 */
public class SessionManager {
    private static volatile PaymentSession current;

    public static PaymentSession getCurrent() {
        return current;
    }

    public static void setCurrent(PaymentSession session) {
        current = session;
    }
}
