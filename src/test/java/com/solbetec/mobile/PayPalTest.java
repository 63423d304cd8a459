/*
 * Checks the checkout channel that opens PayPalWebActivity, and the page itself. startCheckout
 * takes the URL as its plain argument and starts the page with it as EXTRA_URL. A null URL answers
 * PAYPAL_INVALID_ARGUMENT, and a checkout still pending on the antom channel answers PAYPAL_BUSY;
 * neither case starts the page. The page tests build PayPalWebActivity directly: with a URL its
 * WebView loads it with JavaScript on, and without one the activity finishes.
 */
package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayPalTest {
    private static final String CHANNEL = "com.solbetec.mobile/paypal";
    private static final String URL = "https://www.sandbox.paypal.com/checkoutnow?token=EC-1";

    private static PayPalWebActivity webActivity(String url) {
        // EXTRA_URL is left out when url is null, so the page's no-URL case can be tested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPalWebActivity.class);
        if (url != null) {
            intent.putExtra(PayPalWebActivity.EXTRA_URL, url);
        }
        return Robolectric.buildActivity(PayPalWebActivity.class, intent).setup().get();
    }

    /** True when any activity started so far is PayPalWebActivity. */
    private static boolean startedPayPalPage(MainActivity activity) {
        // getNextStartedActivity removes each intent it returns, so the loop drains every start
        // queued so far, checking each one.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (PayPalWebActivity.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchOpensThePayPalPageWithTheUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNull(DartCalls.call(activity, CHANNEL, "startCheckout", URL));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayPalWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra(PayPalWebActivity.EXTRA_URL));
    }

    @Test
    public void missingUrlOrAPendingAntomCheckoutIsRefusedWithoutOpeningThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("PAYPAL_INVALID_ARGUMENT", DartCalls.errorCode(activity, CHANNEL, "startCheckout", null));

        // The config is JSON encoded as Base64 without line breaks and appended after three fields
        // joined by &&.
        String config = Base64.encodeToString("{\"paymentSessionConfig\":{\"productScene\":\"CHECKOUT_PAYMENT\"}}".getBytes(), Base64.NO_WRAP);
        // send rather than call: the antom checkout stays pending, and its reply, possibly none,
        // is ignored. The checkout only has to be in progress for the busy check.
        DartCalls.send(activity, "com.solbetec.mobile/antom", "checkout", "s&&e&&v&&" + config);
        assertEquals("PAYPAL_BUSY", DartCalls.errorCode(activity, CHANNEL, "startCheckout", URL));

        assertFalse(startedPayPalPage(activity));
    }

    @Test
    public void payPalPageLoadsTheUrlItIsGiven() {
        PayPalWebActivity page = webActivity(URL);

        // The WebView is the first child of the activity's content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void payPalPageWithoutUrlCloses() {
        assertTrue(webActivity(null).isFinishing());
    }
}
