package app.bridge3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import channels.BinaryCallCodec;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewChannelsTest {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";
    private final List<List<Object>> toDart = new ArrayList<>();
    private FlutterEngine engine;

    @Before
    public void setUp() {
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);
        // Dart's side: records each pigeon call and answers it as a successful void call.
        engine.getDartExecutor().setDartSide((channel, message, reply) -> {
            toDart.add(Arrays.asList(channel, BinaryCallCodec.INSTANCE.decodeValue(message)));
            reply.reply(BinaryCallCodec.INSTANCE.encodeValue(Collections.singletonList(null)));
        });
    }

    /** Sends a pigeon message as the Dart side does and returns the decoded reply. */
    private Object send(String name, Object... args) {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        engine.getDartExecutor().dispatchMessageFromDart(PREFIX + name,
                BinaryCallCodec.INSTANCE.encodeValue(Arrays.asList(args)), reply::set);
        return BinaryCallCodec.INSTANCE.decodeValue(reply.get());
    }

    @Test
    public void dartCreatesAWebViewThatLoadsRunsScriptAndReportsBack() {
        send("WebView.pigeon_defaultConstructor", 1L);
        send("WebViewClient.pigeon_defaultConstructor", 2L);
        send("WebView.setWebViewClient", 1L, 2L);
        send("JavaScriptChannel.pigeon_defaultConstructor", 3L, "Toaster");
        send("WebView.addJavaScriptChannel", 1L, 3L);
        WebViewFlutterPlugin plugin = (WebViewFlutterPlugin) engine.getPlugins().get(WebViewFlutterPlugin.class);
        WebView webView = (WebView) plugin.registrar.getInstanceManager().getInstance(1L);
        ShadowWebView page = shadowOf(webView);
        // The page loads: its client hears onPageStarted and onPageFinished on the main thread.
        page.performSuccessfulPageLoadClientCallbacks();

        assertEquals(Collections.singletonList(null), send("WebView.loadUrl", 1L, "https://example.com/", Map.of()));
        shadowOf(getMainLooper()).idle();
        assertEquals("https://example.com/", page.getLastLoadedUrl());
        assertEquals(Collections.singletonList("https://example.com/"), send("WebView.getUrl", 1L));

        AtomicReference<ByteBuffer> scriptReply = new AtomicReference<>();
        engine.getDartExecutor().dispatchMessageFromDart(PREFIX + "WebView.evaluateJavascript",
                BinaryCallCodec.INSTANCE.encodeValue(Arrays.asList(1L, "document.title")), scriptReply::set);
        assertEquals("document.title", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"Example\"");
        assertEquals(Collections.singletonList("\"Example\""), BinaryCallCodec.INSTANCE.decodeValue(scriptReply.get()));

        ((ChannelMessage) page.getJavascriptInterface("Toaster")).postMessage("hello");
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList(
                Arrays.asList(PREFIX + "WebViewClient.onPageFinished", Arrays.asList(2L, 1L, "https://example.com/")),
                Arrays.asList(PREFIX + "JavaScriptChannel.postMessage", Arrays.asList(3L, "hello"))), toDart);
    }

    @Test
    public void aNewInstanceCallbackHearsDartsSuccess() {
        List<Object> results = new ArrayList<>();
        TypedCallback callback = new TypedCallback(new MessageWrapper(result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        }), 0);
        callback.reply(Collections.singletonList(null));
        assertEquals(Collections.singletonList(kotlin.Unit.INSTANCE), results);
    }
}
