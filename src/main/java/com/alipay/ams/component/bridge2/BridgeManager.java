/*
 * Routes messages between one page and the app, with one bridge per instance id kept in a static
 * map. Messages the page posts are moved to the main thread. Events then go to HandlerRegistry.
 * Actions are tried on this bridge's plugins, then the SDK-wide plugins, then the singleton
 * bridge's plugins, then the registry's bus handlers, and last the shared bus. Answers and events
 * go back through evaluateJavascript on the main thread, which needs attach to have bound a
 * WebView first.
 */
package com.alipay.ams.component.bridge2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alipay.ams.component.bridge.BridgeEvent;
import com.alipay.ams.component.bridge.EventCenter;
import com.alipay.ams.component.js.JsCallback;
import com.alipay.ams.component.monitor.ErrorLogger;
import com.alipay.ams.component.registry.HandlerRegistry;
import com.alipay.ams.component.web.JsPluginManager;
import com.alipay.plus.webview.base.jsapi.JSPlugin;
import com.alipay.plus.webview.base.jsapi.JSPluginContext;
import com.alipay.plus.webview.bridge.bus.BusContext;
import com.alipay.plus.webview.bridge.bus.BusManager;
import com.alipay.plus.webview.bridge.bus.BusMessage;
import com.alipay.plus.webview.kit.log.AlipayLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The JS bridge of one engine instance. The page calls postMessage on the "AlipayJSBridge"
 * interface with {"event", "data"} for an event, or {"action", "params", "callbackId"} for a
 * plugin action or a bus message; the app answers through AlipayJSBridge.receive in the page.
 */
public class BridgeManager {
    public static final String JS_INTERFACE = "AlipayJSBridge";
    public static final Map<String, BridgeManager> bridges = new ConcurrentHashMap<>();
    /**
     * Stays empty until loadBridgeScript succeeds; a failed read leaves the earlier value in
     * place.
     */
    public static String bridgeScript = "";

    public final String instanceId;
    public final List<JSPlugin> plugins = new ArrayList<>();
    public WebView webView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeManager(String instanceId) {
        this.instanceId = instanceId;
    }

    public static BridgeManager get(String instanceId) {
        BridgeManager bridge = bridges.get(instanceId);
        if (bridge == null) {
            bridge = new BridgeManager(instanceId);
            // putIfAbsent settles a race: when two threads miss at once, both return the bridge
            // stored first, and the other new instance is dropped.
            BridgeManager previous = bridges.putIfAbsent(instanceId, bridge);
            if (previous != null) {
                bridge = previous;
            }
        }
        return bridge;
    }

    public static void remove(String instanceId) {
        BridgeManager bridge = bridges.remove(instanceId);
        if (bridge != null && bridge.webView != null) {
            // Detaching the interface stops the page from reaching this bridge once it is removed.
            bridge.webView.removeJavascriptInterface(JS_INTERFACE);
        }
    }

    /** Reads the bridge script that pages get injected once loaded. */
    public static void loadBridgeScript(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only after all of them are read, so a multibyte UTF-8
            // character split across two 4096-byte chunks stays intact.
            bridgeScript = out.toString("UTF-8");
        } catch (Exception e) {
            // A failure is logged, not thrown, and pages then get whatever script was loaded
            // before.
            ErrorLogger.logError("loadBridgeScript", e.getMessage());
        }
    }

    public void registerPlugin(JSPlugin plugin) {
        plugins.add(plugin);
    }

    /** Binds the page's WebView: the page reaches this bridge through the JS interface. */
    public void attach(WebView view) {
        this.webView = view;
        view.getSettings().setJavaScriptEnabled(true);
        // This exposes the @JavascriptInterface methods to the page under AlipayJSBridge;
        // postMessage is the only one declared here.
        view.addJavascriptInterface(this, JS_INTERFACE);
    }

    @JavascriptInterface
    public void postMessage(final String message) {
        // JS interface calls arrive on a WebView background thread. Posting to the main looper
        // lets handlers touch views and keeps messages in arrival order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(message);
            }
        });
    }

    /** A message from the page, on the main thread. */
    public void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // An event message ends here. Its logLevel must match a LogLevel name in any case, so
            // "debug" becomes DEBUG; any other text makes valueOf throw, and the outer catch logs
            // it.
            if (json.has("event")) {
                BridgeEvent event = new BridgeEvent(json.getString("event"), json.optJSONObject("data"), instanceId);
                if (json.has("logLevel")) {
                    event.logLevel = EventCenter.LogLevel.valueOf(json.getString("logLevel").toUpperCase(java.util.Locale.ROOT));
                }
                HandlerRegistry.dispatch(instanceId, event);
                return;
            }
            final String action = json.getString("action");
            // Missing params default to the text of an empty JSON object, and a missing callbackId
            // defaults to an empty string.
            String params = json.optString("params", "{}");
            final String callbackId = json.optString("callbackId", "");
            JSPluginContext context = new JSPluginContext() {
                @Override
                public boolean sendJSONResponse(String response) {
                    // The response goes in unquoted, so it must already be valid JSON text. For
                    // example, callbackId c1 with response {"ok":1} sends
                    // {"callbackId":"c1","data":{"ok":1}} as the callback event.
                    return sendToWeb("callback", "{\"callbackId\":" + JSONObject.quote(callbackId) + ",\"data\":" + response + "}");
                }

                @Override
                public WebView getWebView() {
                    return webView;
                }
            };
            // The SDK-wide plugins: those registered with JsPluginManager and the singleton engine's.
            List<JSPlugin> all = new ArrayList<>(plugins);
            all.addAll(JsPluginManager.getInstance().plugins);
            // This bridge's own plugins come first, so when an action name is in several lists,
            // only the earliest plugin runs. The check keeps the singleton bridge from adding its
            // own list twice; get also creates the singleton bridge if it is absent.
            if (!"singleton".equals(instanceId)) {
                all.addAll(get("singleton").plugins);
            }
            for (JSPlugin plugin : all) {
                Method method = plugin.findAction(action);
                if (method != null) {
                    // An exception from the plugin reaches the outer catch wrapped by reflection.
                    method.invoke(plugin, context, params);
                    return;
                }
            }
            Context viewContext = webView != null ? webView.getContext() : null;
            // Actions that no plugin declares go to this instance's registered bus handlers, and
            // to the shared bus only when those give no reply.
            BusMessage reply = HandlerRegistry.dispatch(instanceId, new BusContext(viewContext, instanceId), new BusMessage(action, params));
            if (reply == null) {
                reply = BusManager.getInstance().publish(new BusContext(viewContext, instanceId), new BusMessage(action, params));
            }
            if (reply != null) {
                // The reply data is quoted as a JSON string, so the page receives it as text, not
                // as parsed JSON.
                context.sendJSONResponse(JSONObject.quote(reply.getData()));
            }
        } catch (Exception e) {
            // Any failure, from malformed JSON to a throwing plugin, is only logged, and the page
            // gets no answer.
            ErrorLogger.logException(instanceId, "bridge#handleMessage", e);
        }
    }

    /** Sends an event with its data (JSON text, or null) to the page. */
    public boolean sendToWeb(String eventName, String data) {
        return executeJs(webView, instanceId, toPageEvent(eventName, data), null);
    }

    /** The script that hands an event and its data (JSON text, or null) to the page. */
    public static String toPageEvent(String eventName, String data) {
        // After trimming, data starting with { or [ is embedded as JSON and other text is quoted.
        // For example, event done with data ok gives {"event":"done","data":"ok"}, and null data
        // gives "data":null.
        String payload = "{\"event\":" + JSONObject.quote(eventName) + ",\"data\":"
                + (data == null ? "null" : data.trim().startsWith("{") || data.trim().startsWith("[") ? data : JSONObject.quote(data)) + "}";
        // The guard makes the script do nothing on pages where the AMSBridge receiver is not
        // defined.
        return "window.AMSBridge && AMSBridge.receive(" + payload + ")";
    }

    public boolean executeJs(final WebView view, String appId, final String js, final JsCallback callback) {
        // Without an attached WebView nothing is sent, and false is returned.
        if (view == null) {
            AlipayLog.w("BridgeManager", "executeJs: no page for " + appId);
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no callback, the script's result value is ignored.
                view.evaluateJavascript(js, callback == null ? null : new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        callback.onResult(value);
                    }
                });
            }
        });
        // True only means the script was queued on the main thread, not that the page ran or
        // accepted it.
        return true;
    }
}
