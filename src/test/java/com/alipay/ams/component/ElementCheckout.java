package com.alipay.ams.component;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alipay.ams.component.base.R;
import com.alipay.ams.component.bridge2.BridgeManager;
import com.alipay.plus.webview.card.view.H5TransparentActivity;
import com.solbetec.mobile.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * A checkout as the app starts it (MainActivity's antom channel), with the gateway answering at
 * the address of the gateway setting: each action gets its answer, and each call is kept.
 */
public final class ElementCheckout implements AutoCloseable {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final AtomicReference<ByteBuffer> reply = new AtomicReference<>();
    /** The data of each gateway call, by action. */
    public final Map<String, JSONObject> calls = new ConcurrentHashMap<>();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer gateway;

    public ElementCheckout() throws IOException {
        Uri url = Uri.parse(activity.getString(R.string.ams_gateway_url));
        gateway = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        gateway.createContext(url.getPath(), exchange -> {
            try {
                JSONObject call = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                calls.put(call.getString("action"), call.getJSONObject("data"));
                byte[] answer = answers.getOrDefault(call.getString("action"), "{}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        gateway.start();
    }

    /** Session data whose configuration names the product scene and carries the meta data. */
    public static String session(String productScene, String metaData) {
        String config = "{\"paymentSessionConfig\":{\"productScene\":\"" + productScene + "\"},\"session-metaData\":" + metaData + "}";
        return "s&&e&&v&&" + Base64.encodeToString(config.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public ElementCheckout checkout(String sessionData) {
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart("com.solbetec.mobile/antom",
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("checkout", sessionData)), reply::set);
        return this;
    }

    /** Runs the main looper for 2 s while the SDK's background work and the gateway answer (a loaded machine needs the margin). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The intents the activity started since the last call. */
    public List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            intents.add(intent);
        }
        return intents;
    }

    /** The popup among intents, or null. */
    public static Intent popup(List<Intent> intents) {
        for (Intent intent : intents) {
            if (intent.getComponent() != null && H5TransparentActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The URLs that intents open in other apps. */
    public static List<String> redirects(List<Intent> intents) {
        List<String> urls = new ArrayList<>();
        for (Intent intent : intents) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                urls.add(intent.getDataString());
            }
        }
        return urls;
    }

    /** The popup's page launches; returns what the SDK then sends to it. */
    public static List<String> launch(Intent popup) throws InterruptedException {
        BridgeManager page = BridgeManager.get(popup.getStringExtra(H5TransparentActivity.EXTRA_INSTANCE_ID));
        final List<String> sent = new ArrayList<>();
        page.webView = new WebView(page.webView.getContext()) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                sent.add(script);
            }
        };
        page.handleMessage("{\"event\":\"onLaunch\",\"data\":{}}");
        settle();
        return sent;
    }

    /** The channel's reply: the checkout's result, or null while it runs. */
    public Map<?, ?> result() {
        return reply.get() == null ? null : (Map<?, ?>) JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get());
    }

    @Override
    public void close() {
        gateway.stop(0);
    }
}
