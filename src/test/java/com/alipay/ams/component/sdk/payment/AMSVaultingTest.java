/*
 * Drives a vaulting checkout end to end against ElementCheckout's gateway. preload marks the
 * scene, and createComponent starts the popup activity. The popup page's launch sends the query
 * call, whose answer is rendered into the page. A page message reporting success then reaches the
 * configured listener as a final event. The steps must run in this order: the popup intent exists
 * only after settle, and its instance id is how BridgeManager finds the page.
 */
package com.alipay.ams.component.sdk.payment;

import static com.alipay.ams.component.ElementCheckout.launch;
import static com.alipay.ams.component.ElementCheckout.popup;
import static com.alipay.ams.component.ElementCheckout.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alipay.ams.component.ElementCheckout;
import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.ams.component.sdk.AMSBaseConfiguration;
import com.alipay.ams.component.sdk.model.AMSEventResult;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;
import com.alipay.plus.webview.card.view.H5TransparentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A vaulting session from the app: its page opens, renders and reports to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AMSVaultingTest {

    @Test
    public void aVaultingSessionRunsThroughItsPageToTheCallersCallback() throws Exception {
        try (ElementCheckout app = new ElementCheckout()) {
            AMSVaulting.preload(app.activity);
            assertTrue(PreloadHelper.hasCalledPreload("VAULTING"));

            // The answer is set before the component is created, because the query call made
            // during launch reads this map at that moment.
            app.answers.put("com.ipay.iexpcashier.sdkAction.query", "{\"vaultingMethods\":[\"CARD\"]}");
            final List<String> events = new ArrayList<>();
            AMSVaultingConfiguration configuration = new AMSVaultingConfiguration();
            configuration.setPaymentSessionData("s&&e&&v&&{}");
            configuration.setOnCheckoutListener(new AMSBaseConfiguration.OnCheckoutListener() {
                @Override
                public void onEventCallback(String eventCode, AMSEventResult eventResult) {
                    // Final events get a " final" suffix, so the last check can tell a final
                    // SUCCESS from an intermediate one.
                    events.add(eventCode + (eventResult.isFinal() ? " final" : ""));
                }
            });
            new AMSVaulting.Builder(app.activity, configuration).build().createComponent(app.activity, "VAULTING");
            // settle runs the main looper while the background work starts the popup activity.
            settle();

            Intent popup = popup(app.started());
            Uri url = Uri.parse(popup.getStringExtra(H5TransparentActivity.EXTRA_URL));
            assertEquals("VAULTING", url.getQueryParameter("productScene"));
            String instanceId = popup.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID);
            // The instance id in the intent extra and the one in the page URL must agree.
            assertEquals(instanceId, url.getQueryParameter("instanceId"));

            // The first script the page receives must be the renderComponent call carrying the
            // query answer.
            String render = launch(popup).get(0);
            assertTrue(render, render.contains("\"renderComponent\"") && render.contains("vaultingMethods"));
            assertEquals("s&&e&&v&&{}", app.calls.get("com.ipay.iexpcashier.sdkAction.query").getString("paymentSessionData"));

            // Reports a successful payment from the page through the bridge found by instance id.
            BridgeManager.get(instanceId).handleMessage("{\"event\":\"onPaymentResult\",\"data\":{\"status\":\"SUCCESS\"}}");
            settle();
            assertTrue(events.toString(), events.contains("SUCCESS final"));
        }
    }
}
