/*
 * Exercises the antom method channel from end to end. Calls are encoded with JSONMethodCodec and
 * dispatched on the activity's Flutter DartExecutor as if they came from Dart, and each reply is
 * captured in an AtomicReference. A checkout opens H5TransparentActivity with a URL and an
 * instance id. The tests then find the page's BridgeManager by that id and feed it page events;
 * the pending reply is filled only once a result, a close or a redirect arrives. The static
 * payload helpers on MainActivity.Companion are tested directly.
 */
package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.ams.component.sdk.payment.optimize.PreloadHelper;
import com.alipay.ams.component.webview.WebViewFactory;
import com.alipay.plus.webview.card.view.H5TransparentActivity;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The antom channel: the payment element's checkout as the app starts it, and its payload rules. */
@RunWith(RobolectricTestRunner.class)
public class AntomCheckoutTest {
    private static final String CHANNEL = "com.solbetec.mobile/antom";
    /**
     * The config becomes the fourth &&-separated segment of the payload, Base64-encoded by
     * payload(). Its productScene is CHECKOUT_PAYMENT, while the launched page URL reports
     * ELEMENT_PAYMENT.
     */
    private static final String CONFIG = "{\"paymentSessionConfig\":{\"productScene\":\"CHECKOUT_PAYMENT\"},"
            + "\"paymentSessionFactor\":{\"paymentMethodInfo\":{\"type\":\"CARD\"}}}";
    private static final String PAYLOAD = payload(CONFIG);
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private AtomicReference<ByteBuffer> send(String method, Object arguments) {
        // Each call gets a fresh holder, so a call that is never answered leaves it null.
        return send(method, arguments, new AtomicReference<>());
    }

    private AtomicReference<ByteBuffer> send(String method, Object arguments, AtomicReference<ByteBuffer> reply) {
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart(CHANNEL,
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply::set);
        return reply;
    }

    /** Runs the main looper while the SDK's background thread works. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 30 ms give the background thread about 300 ms in all, and each idle runs
        // whatever that thread posted back to the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String errorCode(AtomicReference<ByteBuffer> reply) {
        try {
            // decodeEnvelope returns the result of a success envelope and throws FlutterException
            // for an error envelope. Only the throw yields a code; a success reply falls through
            // to fail.
            JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get());
        } catch (JSONMethodCodec.FlutterException e) {
            return e.code;
        }
        fail("no error reply");
        // Never reached, because fail throws; the return only satisfies Java's rule that the
        // method returns a value.
        return null;
    }

    /** Starts a checkout and returns the popup the element opened. */
    private Intent checkout(AtomicReference<ByteBuffer> reply) throws InterruptedException {
        send("checkout", PAYLOAD, reply);
        settle();
        // getNextStartedActivity pops the shadow's queue of started intents, so each checkout
        // takes its own popup intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(H5TransparentActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void checkoutOpensTheCheckoutPageAndRepliesWithTheResultItReports() throws Exception {
        AtomicReference<ByteBuffer> reply = send("checkout", PAYLOAD);
        settle();
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5TransparentActivity.class.getName(), popup.getComponent().getClassName());
        Uri url = Uri.parse(popup.getStringExtra(H5TransparentActivity.EXTRA_URL));
        assertEquals("127.0.0.1", url.getHost());
        assertEquals("ELEMENT_PAYMENT", url.getQueryParameter("productScene"));
        assertEquals("ANDROID", url.getQueryParameter("osType"));
        String instanceId = popup.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID);
        // The instance id appears both as an extra and in the URL, and BridgeManager.get uses it
        // to find the page.
        assertEquals(instanceId, url.getQueryParameter("instanceId"));
        // There is no reply yet: the checkout call answers only once the page reports a result.
        assertNull(reply.get());

        BridgeManager page = BridgeManager.get(instanceId);
        // The message is shaped as the page would post it. Its status and merchantPrivateData are
        // expected to pass into the reply map, together with success true.
        page.handleMessage("{\"event\":\"onPaymentResult\",\"data\":{\"status\":\"SUCCESS\",\"merchantPrivateData\":\"m1\"}}");
        settle();

        Map<?, ?> result = (Map<?, ?>) JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get());
        assertEquals(true, result.get("success"));
        assertEquals("SUCCESS", result.get("status"));
        assertEquals("m1", result.get("merchantPrivateData"));
    }

    @Test
    public void theLaunchedPageIsRenderedEvenWhenTheActionQueryFails() throws Exception {
        Intent popup = checkout(new AtomicReference<>());
        BridgeManager page = BridgeManager.get(popup.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID));
        WebView view = page.webView;
        assertNotNull(view);

        // The gateway is not reachable here; the failed query must not block the render.
        page.handleMessage("{\"event\":\"onLaunch\",\"data\":{}}");
        settle();

        // renderComponent went out just before the performance log that follows it.
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"android-sdk-performance\""));
        assertTrue(js, js.contains("sdk_onLaunch") && js.contains("sdk_render_component"));
    }

    @Test
    public void thePopupShowsThePageAndClosingItEndsTheCheckoutAsNotSuccessful() throws Exception {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        Intent intent = checkout(reply);
        // setup runs create, start and resume, after which the popup holds the page's WebView and
        // has loaded the launch URL.
        ActivityController<H5TransparentActivity> popup = Robolectric.buildActivity(H5TransparentActivity.class, intent).setup();
        BridgeManager page = BridgeManager.get(intent.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID));
        assertSame(page.webView, popup.get().webView);
        assertEquals(intent.getStringExtra(H5TransparentActivity.EXTRA_URL), shadowOf(page.webView).getLastLoadedUrl());

        // Tearing the popup down through destroy counts as closing it, and the still-pending
        // checkout reply is then filled.
        popup.pause().stop().destroy();
        settle();

        Map<?, ?> result = (Map<?, ?>) JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get());
        assertEquals(false, result.get("success"));
        assertEquals("CANCELLED", result.get("status"));
        // The busy state is cleared, so the next checkout starts.
        checkout(new AtomicReference<>());
    }

    @Test
    public void theResultClosesThePopup() throws Exception {
        Intent intent = checkout(new AtomicReference<>());
        H5TransparentActivity popup = Robolectric.buildActivity(H5TransparentActivity.class, intent).setup().get();
        BridgeManager.get(intent.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID))
                .handleMessage("{\"event\":\"onPaymentResult\",\"data\":{\"status\":\"FAIL\"}}");
        settle();
        // A FAIL result, and not only SUCCESS, is expected to finish the popup.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void pageEventsOpenASecondPopupAndRedirectToThePaymentMethod() throws Exception {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        BridgeManager page = BridgeManager.get(checkout(reply).getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID));

        // popupWindow is expected to start another H5TransparentActivity. Its URL keeps the given
        // path and gains instanceId and heightOfVisible query parameters.
        page.handleMessage("{\"event\":\"popupWindow\",\"data\":{\"url\":\"https://pay.example/card\"}}");
        settle();
        Uri second = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra(H5TransparentActivity.EXTRA_URL));
        assertEquals("/card", second.getPath());
        assertNotNull(second.getQueryParameter("instanceId"));
        assertNotNull(second.getQueryParameter("heightOfVisible"));

        page.handleMessage("{\"event\":\"onRedirect\",\"data\":{\"url\":\"wallet://pay?order=1\"}}");
        settle();
        Intent redirect = shadowOf(activity).getNextStartedActivity();
        // The redirect target is handed to the system as ACTION_VIEW with the URL unchanged.
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals("wallet://pay?order=1", redirect.getDataString());
        // A redirect resets the component unless the page says needReset false.
        assertEquals("CANCELLED", ((Map<?, ?>) JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get())).get("status"));
    }

    @Test
    public void aSecondCheckoutIsBusyAndMissingSessionDataIsRejected() throws Exception {
        checkout(new AtomicReference<>());
        // The first checkout is still unanswered, so the second one gets ANTOM_BUSY as an error
        // reply.
        assertEquals("ANTOM_BUSY", errorCode(send("checkout", PAYLOAD)));

        // A fresh activity is built before the argument checks, so the busy state left by the
        // first checkout does not hide ANTOM_INVALID_ARGUMENT.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ANTOM_INVALID_ARGUMENT", errorCode(send("checkout", null)));
        // A blank string is rejected just as a null payload is.
        assertEquals("ANTOM_INVALID_ARGUMENT", errorCode(send("checkout", " ")));
    }

    @Test
    public void preloadLoadsTheCheckoutAppAndMarksThePaymentElementPreloaded() {
        // preloadedScenes is static, so it is cleared first; otherwise a preload from an earlier
        // test could satisfy the check.
        PreloadHelper.preloadedScenes.clear();
        // A successful preload answers with a null result.
        assertNull(JSONMethodCodec.INSTANCE.decodeEnvelope(send("preload", null).get()));
        assertTrue(PreloadHelper.hasCalledPreload("ELEMENT_PAYMENT"));
        // The checkout app is loaded ahead, at the URL its render params build from the settings.
        boolean loaded = false;
        for (String url : WebViewFactory.getInstance().preloaded.keySet()) {
            // One preloaded entry with both the host prefix and the componentTimeout parameter is
            // enough, because the map may hold other URLs too.
            loaded |= url.startsWith("http://127.0.0.1:8080/") && url.contains("componentTimeout=12000");
        }
        assertTrue(loaded);
    }

    @Test
    public void normalizeAddsTheMissingPaymentMethodViewInTheSameEncoding() throws Exception {
        String normalized = MainActivity.Companion.normalizePaymentPayload(PAYLOAD);
        // The normalized payload splits into s, e, v and the Base64 config, and the first three
        // segments must come back unchanged.
        String[] parts = normalized.split("&&");
        assertEquals("s&&e&&v", parts[0] + "&&" + parts[1] + "&&" + parts[2]);
        // Decoding the fourth segment shows the added paymentMethodInfoView, whose type CARD
        // matches CONFIG's paymentSessionFactor.paymentMethodInfo.
        JSONObject config = new JSONObject(new String(Base64.decode(parts[3], Base64.DEFAULT)));
        assertEquals("CARD", config.getJSONObject("paymentMethodInfoView").getString("type"));

        // Unchanged: a payload that has the view, one with fewer than four segments.
        assertEquals(normalized, MainActivity.Companion.normalizePaymentPayload(normalized));
        assertEquals("a&&b", MainActivity.Companion.normalizePaymentPayload("a&&b"));
    }

    @Test
    public void productSceneIsReadFromTheConfigThenFromSessionMetaData() {
        assertEquals("CHECKOUT_PAYMENT", MainActivity.Companion.extractProductScene(PAYLOAD));
        // A blank top-level productScene falls back to the one under session-metaData, trimmed
        // from " EASY_PAY " to EASY_PAY.
        assertEquals("EASY_PAY", MainActivity.Companion.extractProductScene(payload(
                "{\"paymentSessionConfig\":{\"productScene\":\" \"},\"session-metaData\":{\"paymentSessionConfig\":{\"productScene\":\" EASY_PAY \"}}}")));
        // A config with no productScene anywhere, and a payload without a fourth segment, both
        // give null.
        assertNull(MainActivity.Companion.extractProductScene(payload("{}")));
        assertNull(MainActivity.Companion.extractProductScene("a&&b"));
    }

    private static String payload(String config) {
        // NO_WRAP keeps the Base64 text on one line, so the last segment contains no line breaks.
        return "s&&e&&v&&" + Base64.encodeToString(config.getBytes(), Base64.NO_WRAP);
    }
}
