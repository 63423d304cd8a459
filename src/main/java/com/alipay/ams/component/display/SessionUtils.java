package com.alipay.ams.component.display;

import com.alipay.ams.component.session.PaymentSession;

/**
 * Rules the render message follows for a session.
 */
public class SessionUtils {
    /** A session that pays at once (the config's "submitPay" flag) needs the submit result rendered. */
    public static boolean isSubmitResultRequired(PaymentSession session) {
        return session != null && session.getCheckoutConfig() != null
                && session.getCheckoutConfig().optBoolean("submitPay", false);
    }
}
