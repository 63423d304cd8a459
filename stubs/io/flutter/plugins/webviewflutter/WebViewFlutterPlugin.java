// Stand-in for the webview_flutter_android plugin's entry: on attach it builds the pigeon registrar
// (the app's context, the messenger, the instance manager) and sets up the WebView host API
// (UxCamBridge) with the plugin's other pigeon calls the Dart side makes: the WebViewClient and
// JavaScriptChannel constructors. Its WebViewClient reports a finished page to Dart.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.bridge2.TaggedHolder;
import app.bridge3.ChannelMessage;
import app.bridge3.DisplayListenerHelper;
import app.bridge3.FutureUtils;
import app.bridge3.PluginHandler;
import app.bridge3.e1_2;
import app.payments.internal.PigeonRegistrar;
import app.support2.UxCamBridge;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import messaging.IncomingHandler;

public class WebViewFlutterPlugin implements FlutterPlugin {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";
    public PigeonRegistrar registrar;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        registrar = new PigeonRegistrar();
        registrar.setContext(binding.getApplicationContext());
        registrar.setMessenger(messenger);
        UxCamBridge.setUpWebViewMessageHandlers(messenger, new DisplayListenerHelper(registrar, 0));
        setUp("WebViewClient.pigeon_defaultConstructor", args -> new WebViewClientImpl(), messenger);
        setUp("JavaScriptChannel.pigeon_defaultConstructor",
                args -> new ChannelMessage((String) args.get(1), new FutureUtils(registrar)), messenger);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        UxCamBridge.setUpWebViewMessageHandlers(binding.getBinaryMessenger(), null);
    }

    /** A constructor call: [identifier, arguments...] adds the new instance under the identifier. */
    private void setUp(String name, Constructor constructor, BinaryMessenger messenger) {
        IncomingHandler handler = (message, reply) -> {
            List<?> args = (List<?>) message;
            try {
                registrar.getInstanceManager().addDartCreatedInstance(constructor.create(args),
                        ((Number) args.get(0)).longValue());
                reply.reply(Collections.singletonList(null));
            } catch (RuntimeException e) {
                reply.reply(Arrays.asList(e.getClass().getSimpleName(), e.toString(), null));
            }
        };
        new TaggedHolder(messenger, PREFIX + name, registrar.getMessageCodec(), null).setHandler(handler);
    }

    private interface Constructor {
        Object create(List<?> args);
    }

    /** The WebViewClient Dart creates: a finished page goes to Dart while the client is registered. */
    private class WebViewClientImpl extends e1_2 {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (registrar.getInstanceManager().containsInstance(this)) {
                PluginHandler callback = new PluginHandler(0);
                new TaggedHolder((BinaryMessenger) registrar.getMessenger(), PREFIX + "WebViewClient.onPageFinished",
                        registrar.getMessageCodec(), null)
                        .send(Arrays.asList(this, view, url), callback::t);
            }
        }
    }
}
