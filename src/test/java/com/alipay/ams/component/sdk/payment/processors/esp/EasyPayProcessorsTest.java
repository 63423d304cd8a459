/*
 * Runs EASY_PAY checkouts through ElementCheckout, whose gateway records each action's request and
 * replies with answers the test put in beforehand. The tests check which path the processors take
 * for the session's meta data. A plain PAY session submits ahead and renders the popup page with
 * the submit result. A submit answer that carries a scheme URL makes the checkout open that URL
 * instead. In a native fast-SDK flow, the payment method type decides between submitting with a
 * page and redirecting straight to the auth fallback.
 */
package com.alipay.ams.component.sdk.payment.processors.esp;

import static com.alipay.ams.component.ElementCheckout.launch;
import static com.alipay.ams.component.ElementCheckout.popup;
import static com.alipay.ams.component.ElementCheckout.redirects;
import static com.alipay.ams.component.ElementCheckout.session;
import static com.alipay.ams.component.ElementCheckout.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.ams.component.ElementCheckout;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EASY_PAY scene's processors, chosen by payment method when the app checks out. */
@RunWith(RobolectricTestRunner.class)
public class EasyPayProcessorsTest {
    private static final String SUBMIT = "com.ipay.iexpcashier.cashier.submitPayByPaymentSession";

    @Test
    public void easyPaySubmitsAheadAndRendersThePageWithTheSubmitResult() throws Exception {
        try (ElementCheckout checkout = new ElementCheckout()) {
            // Answers must be registered before checkout, since the submit call happens during
            // settle.
            checkout.answers.put(SUBMIT, "{\"result\":{\"resultCode\":\"SUCCESS\"},\"paymentId\":\"p1\"}");
            // agreementInfo.signAgreement in the meta data is expected to reappear as the submit's
            // top-level signAgreement flag.
            String sessionData = session("EASY_PAY", "{\"sceneType\":\"PAY\",\"agreementInfo\":{\"signAgreement\":true}}");
            checkout.checkout(sessionData);
            settle();

            JSONObject submit = checkout.calls.get(SUBMIT);
            assertEquals(sessionData, submit.getString("paymentSessionData"));
            assertTrue(submit.getBoolean("signAgreement"));
            assertEquals("EASY_PAY", submit.getJSONObject("paymentsessionConfig").getString("productScene"));
            // refUrl must be the app's package name, and deviceId must not be empty, so the
            // environment info comes from the device.
            assertEquals(checkout.activity.getPackageName(), submit.getJSONObject("extParams").getString("refUrl"));
            assertFalse(submit.getJSONObject("envInfo").getString("deviceId").isEmpty());

            // The page's first script must carry the submit's paymentId and the flag allowing the
            // ahead submission.
            String render = launch(popup(checkout.started())).get(0);
            assertTrue(render, render.contains("\"renderComponent\"") && render.contains("\"paymentId\":\"p1\"")
                    && render.contains("\"allowSubmitPayCallAhead\":true"));
        }
    }

    @Test
    public void alipayCnGoesOnInTheAlipayAppTheSubmitAnswersWith() throws Exception {
        try (ElementCheckout checkout = new ElementCheckout()) {
            // The submit reports PAYMENT_IN_PROCESS together with a scheme URL; the checkout must
            // open that URL and reply redirect rather than render a page.
            checkout.answers.put(SUBMIT, "{\"schemeUrl\":\"alipays://platformapi/startapp?o=1\",\"result\":{\"resultCode\":\"PAYMENT_IN_PROCESS\"}}");
            checkout.checkout(session("EASY_PAY", "{\"sceneType\":\"PAY\",\"paymentMethodInfo\":{\"paymentMethodType\":\"ALIPAY_CN\"}}"));
            settle();

            assertEquals(Collections.singletonList("alipays://platformapi/startapp?o=1"), redirects(checkout.started()));
            assertEquals("redirect", checkout.result().get("status"));
        }
    }

    @Test
    public void tossPaySubmitsAndRendersWhereEasyPayRedirectsThroughTheFastSdk() throws Exception {
        // A native flow with the fast SDK and the payment method's app missing.
        String meta = "{\"sceneType\":\"PAY\",\"agreementSigned\":true,\"flowType\":\"NATIVE\",\"fastSdkEnabled\":true,"
                + "\"authUrlInfo\":{\"title\":\"\",\"url\":\"\",\"fallbackValue\":\"wallet://auth\"},"
                + "\"paymentMethodInfo\":{\"paymentMethodType\":\"%s\",\"appPackage\":\"wallet.app\"}}";
        // Each method type gets its own ElementCheckout: closing the first frees the gateway
        // address for the second and keeps calls and started intents apart.
        try (ElementCheckout checkout = new ElementCheckout()) {
            checkout.checkout(session("EASY_PAY", String.format(meta, "TOSSPAY")));
            settle();
            List<Intent> started = checkout.started();
            assertNotNull(popup(started));
            assertTrue(redirects(started).isEmpty());
            // TOSSPAY submits and opens the popup with no redirect.
            assertNotNull(checkout.calls.get(SUBMIT));
        }
        try (ElementCheckout checkout = new ElementCheckout()) {
            checkout.checkout(session("EASY_PAY", String.format(meta, "KAKAOPAY")));
            settle();
            List<Intent> started = checkout.started();
            assertNull(popup(started));
            // KAKAOPAY skips the submit and opens authUrlInfo's fallbackValue, its url being
            // empty.
            assertEquals(Collections.singletonList("wallet://auth"), redirects(started));
            assertNull(checkout.calls.get(SUBMIT));
            assertEquals("redirect", checkout.result().get("status"));
        }
    }
}
