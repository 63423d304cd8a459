package com.alipay.ams.component.sdk.payment.optimize;

import static com.alipay.ams.component.ElementCheckout.session;
import static com.alipay.ams.component.ElementCheckout.settle;
import static org.junit.Assert.assertEquals;

import com.alipay.ams.component.ElementCheckout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A scene's processor submits the payment ahead only where the session allows it; otherwise the
 * element's page runs, which first queries the session's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class AmsRequestOptimizeLogicTest {
    private static final String SUBMIT = "com.ipay.iexpcashier.cashier.submitPayByPaymentSession";
    private static final String QUERY = "com.ipay.iexpcashier.sdkAction.query";

    private static String firstCall(String sessionData) throws Exception {
        try (ElementCheckout checkout = new ElementCheckout()) {
            checkout.checkout(sessionData);
            settle();
            return String.join(",", checkout.calls.keySet());
        }
    }

    @Test
    public void theSessionDecidesWhetherThePaymentIsSubmittedAhead() throws Exception {
        assertEquals(SUBMIT, firstCall(session("EASY_PAY", "{\"sceneType\":\"AGREEMENT\",\"agreementSigned\":true}")));
        assertEquals(QUERY, firstCall(session("EASY_PAY", "{\"sceneType\":\"AGREEMENT\"}")));
        assertEquals(QUERY, firstCall(session("EASY_PAY", "{\"sceneType\":\"PAY\",\"optimizeDisabled\":true}")));
        // A scene no processor is registered for.
        assertEquals(QUERY, firstCall(session("UNKNOWN_SCENE", "{\"sceneType\":\"PAY\"}")));
    }
}
