/*
 * Checks the auto-debit path of the EASY_PAY scene, started from the app's channel. With the fast
 * SDK enabled, a signed agreement and a PAID auth code, the checkout opens the session's result
 * URL in another app and replies redirect. It does this without any gateway call. Without those
 * flags it replies with a parameter error.
 */
package com.alipay.ams.component.sdk.payment.processors.autodebit;

import static com.alipay.ams.component.ElementCheckout.redirects;
import static com.alipay.ams.component.ElementCheckout.session;
import static com.alipay.ams.component.ElementCheckout.settle;
import static org.junit.Assert.assertEquals;

import com.alipay.ams.component.ElementCheckout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A paid auto-debit of the EASY_PAY scene: its result goes to the session's URL. */
@RunWith(RobolectricTestRunner.class)
public class AutoDebitPayProcessorTest {

    @Test
    public void aPaidAutoDebitOpensItsResultAndEndsTheCheckoutAsRedirected() throws Exception {
        try (ElementCheckout checkout = new ElementCheckout()) {
            checkout.checkout(session("EASY_PAY", "{\"autoDebitPay\":true,\"fastSdkEnabled\":true,\"agreementSigned\":true,"
                    + "\"authUrlInfo\":{\"code\":\"PAID\",\"url\":\"https://merchant.example/result\"}}"));
            settle();
            assertEquals(Collections.singletonList("https://merchant.example/result"), redirects(checkout.started()));
            assertEquals("redirect", checkout.result().get("status"));
            // An empty call map shows the flow ran on session data alone, with no gateway request.
            assertEquals(Collections.emptyMap(), checkout.calls);
        }
    }

    @Test
    public void withoutTheFastSdkItFailsWithAParameterError() throws Exception {
        try (ElementCheckout checkout = new ElementCheckout()) {
            // Unlike the first test, this meta data lacks fastSdkEnabled, agreementSigned and
            // authUrlInfo.
            checkout.checkout(session("EASY_PAY", "{\"autoDebitPay\":true}"));
            settle();
            assertEquals("SDK_CREATEPAYMENT_PARAMETER_ERROR", checkout.result().get("status"));
            assertEquals(false, checkout.result().get("success"));
        }
    }
}
