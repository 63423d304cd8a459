package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alipay.ams.component.analytics.AnalyticsManager;
import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.ams.component.executor.BackgroundExecutor;
import com.alipay.ams.component.registry.HandlerRegistry;
import com.alipay.plus.webview.card.view.H5TransparentActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The checkout page's calls into the SDK: its JS plugins and the checkout handlers' answers. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPageBridgeTest {
    private MainActivity activity;
    private BridgeManager page;
    private WebView view;
    private Intent popup;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String config = "{\"paymentSessionConfig\":{\"productScene\":\"CHECKOUT_PAYMENT\"}}";
        DartCalls.send(activity, "com.solbetec.mobile/antom", "checkout",
                "s&&e&&v&&" + Base64.encodeToString(config.getBytes(), Base64.NO_WRAP));
        settle();
        popup = shadowOf(activity).getNextStartedActivity();
        page = BridgeManager.get(popup.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID));
        view = page.webView;
        assertNotNull(view);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page calls a plugin action; returns the script the SDK answered the page with. */
    private String call(String action, Object params) throws Exception {
        page.handleMessage(new JSONObject().put("action", action).put("params", params.toString()).put("callbackId", "c1").toString());
        settle();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    private String event(String name, Object data) throws Exception {
        page.handleMessage(new JSONObject().put("event", name).put("data", data).toString());
        settle();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void globalDataIsKeptAndAKeylessCallIsRefused() throws Exception {
        assertTrue(call("setGlobalData", new JSONObject().put("dataKey", "k").put("data", "v")).contains("\"success\":true"));
        String got = call("getGlobalData", new JSONObject().put("dataKey", "k"));
        assertTrue(got, got.contains("\"data\":\"v\"") && got.contains("\"callbackId\":\"c1\""));
        assertTrue(call("setGlobalData", new JSONObject()).contains("INVALID_PARAM"));
    }

    @Test
    public void merchantDataAnswersTheConfigLoadedAtPreload() throws Exception {
        String config = call("getRemoteConfig", new JSONObject());
        assertTrue(config, config.contains("ELEMENT_PAYMENT"));
    }

    @Test
    public void aReadyPageOnTheCheckoutBusGetsTheSessionsRenderMessage() throws Exception {
        Robolectric.buildActivity(H5TransparentActivity.class, popup).setup();
        String instanceId = AnalyticsManager.getInstance().copyCommonParams().get("instanceId");
        JSONObject message = new JSONObject().put("name", "APP_TO_SDK").put("instanceId", instanceId)
                .put("context", new JSONObject().put("event", "pageReady"));
        // The bus handles the message on the SDK's background thread; held until the call is answered.
        CountDownLatch answered = new CountDownLatch(1);
        BackgroundExecutor.execute(() -> {
            try {
                answered.await();
            } catch (InterruptedException ignored) {
            }
        });
        page.handleMessage(new JSONObject().put("action", "checkoutToSdkMessage").put("params", message.toString()).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\"success\":true"));
        answered.countDown();
        settle();
        String reply = shadowOf(view).getLastEvaluatedJavascript();
        // The ready page is answered with the current session's render message.
        assertTrue(reply, reply.contains("sdkToCheckoutMessage") && reply.contains("renderComponent")
                && reply.contains("s&&e&&v&&") && reply.contains("heightOfVisible"));

        message.put("name", "SDK_TO_APP");
        assertTrue(call("checkoutToSdkMessage", message).contains("INVALID_PARAM"));
    }

    @Test
    public void aMessageForAnInstanceWithoutABusIsRefused() throws Exception {
        String reply = call("checkoutToSdkMessage", new JSONObject().put("name", "APP_TO_SDK").put("instanceId", "none")
                .put("context", new JSONObject().put("event", "pageReady")));
        assertTrue(reply, reply.contains("INVALID_PARAM") && reply.contains("\"callbackId\":\"c1\""));
    }

    @Test
    public void aReadyPageOnTheSharedBusGetsTheRenderMessageToo() throws Exception {
        Robolectric.buildActivity(H5TransparentActivity.class, popup).setup();
        String instanceId = AnalyticsManager.getInstance().copyCommonParams().get("instanceId");
        call("checkoutToSdkMessage", new JSONObject().put("name", "APP_TO_SDK").put("instanceId", instanceId)
                .put("context", new JSONObject().put("event", "noHandler")));
        String reply = call("pageReady", new JSONObject().put("context", new JSONObject().put("event", "pageReady")));
        assertTrue(reply, reply.contains("renderComponent") && reply.contains("s&&e&&v&&"));
    }

    @Test
    public void beforeSubmitWithoutMerchantListenerIsIgnored() throws Exception {
        String done = event("beforeSubmit", new JSONObject());
        assertTrue(done, done.contains("beforeSubmitDone") && done.contains("IGNORE"));
    }

    @Test
    public void heartBeatsAreAnsweredASecondLater() throws Exception {
        event("appHeartBeat", new JSONObject());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("sdkHeartBeat"));
    }

    @Test
    public void pageLogsGoToTheLogAtTheirLevel() throws Exception {
        page.handleMessage("{\"event\":\"onLog\",\"logLevel\":\"error\",\"data\":{\"m\":1}}");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CheckoutErrorHandlerTag")) {
            logged |= item.type == Log.ERROR && item.msg.equals("js_log_onLog:{\"m\":1}");
        }
        assertTrue(logged);
    }

    @Test
    public void reachingTheMerchantReturnUrlOpensItOutsideAndClosesThePage() throws Exception {
        H5TransparentActivity shown = Robolectric.buildActivity(H5TransparentActivity.class, popup).setup().get();
        event("declareCheckoutInfo", new JSONObject().put("merchantReturnUrl", "https://shop.example/return"));
        final Uri url = Uri.parse("https://shop.example/return?order=1");
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        assertTrue(taken);
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void anUnknownEventOrActionIsNotAnswered() throws Exception {
        String before = event("beforeSubmit", new JSONObject());
        assertFalse(HandlerRegistry.dispatch(page.instanceId, new BridgeEvent("noSuchEvent", null, page.instanceId)));
        assertEquals(before, event("noSuchEvent", new JSONObject()));
        assertEquals(before, call("noSuchAction", new JSONObject()));
    }
}
