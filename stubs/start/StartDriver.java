// The start driver (bin/start): launches the app's launcher activity under Robolectric and plays the
// Flutter app's Dart side, with lines read from standard input.
package start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.KeyEvent;
import android.webkit.WebView;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import app.bridge3.ChannelMessage;
import app.session2.RegionUrlResolver;
import channels.BinaryCallCodec;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;
import app.session2.ServiceLocator;
import com.alipay.ams.component.bridge2.BridgeManager;
import com.uxcam.screenaction.log.Verbose;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import uploadserver.UploadServer;

/**
 * Reads lines until end of input:
 *   CHANNEL METHOD [JSON-ARGUMENTS]  a call from Dart; prints "-> CHANNEL METHOD: VALUE-JSON",
 *                                    "-> CHANNEL METHOD error CODE: MESSAGE" or "-> CHANNEL METHOD not implemented"
 *   wait MS                          runs the main looper MS milliseconds on, and lets background threads finish
 *   page-event NAME [JSON]           the payment page sends event NAME with data JSON to its bridges
 *   key KEYCODE                      the user presses and releases the key (an Android key code)
 *   choose [COMPONENT]               the user picks COMPONENT (package/class) in the chooser the app
 *                                    started last, or dismisses it (none given)
 *   dev.flutter.pigeon.NAME JSON     a pigeon message (standard codec) from Dart; prints "-> CHANNEL: REPLY-JSON"
 *   webview ID page-finished         the page in the webview plugin's WebView ID finishes loading
 *   webview ID js-result VALUE       the page's JavaScript engine answers the last evaluated script
 *   webview ID post CHANNEL MESSAGE  the page posts MESSAGE to its JavaScript channel CHANNEL
 * Blank lines and lines starting with # are skipped. Calls from the native side to Dart are printed
 * as "<- CHANNEL METHOD ARGS-JSON" and answered empty (not implemented), events of an event channel
 * as "<- CHANNEL event VALUE-JSON", pigeon messages as "<- CHANNEL ARGS-JSON" answered as a
 * successful void call; problems as "!! ...".
 */
public class StartDriver {
    public static void main(String[] args) {
        run(Session.class);
    }

    /** Runs a Robolectric session class as the program: its failures go to stderr, the exit status says whether it passed. */
    static void run(Class<?> session) {
        Result result = JUnitCore.runClasses(session);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static synchronized void print(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static String json(Object value) {
        String array = new JSONArray().put(JSONObject.wrap(value)).toString();
        return array.substring(1, array.length() - 1);
    }

    static Object parse(String text) throws Exception {
        return text == null ? null : new JSONTokener(text).nextValue();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The process start and the launch, under Robolectric: Android creates the manifest's providers
     * before the first activity (Robolectric only at the first use of their authority), then starts
     * the launcher activity. The recorder logs its start check; its verify endpoint is verifyUrl.
     */
    static ActivityController<? extends FlutterActivity> startApp(String verifyUrl) throws Exception {
        // The app's log (the analytics stand-ins log each event they are given) goes to stderr.
        ShadowLog.stream = System.err;
        Verbose.verboseEnabled = true;
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        ServiceLocator.instance.setRegionUrlResolver(new RegionUrlResolver(Map.of("production", verifyUrl)));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends FlutterActivity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(FlutterActivity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private final JSONMethodCodec codec = JSONMethodCodec.INSTANCE;
        private DartExecutor dart;
        private FlutterActivity activity;

        @Test
        public void run() throws Exception {
            // The recorder's verify endpoint is the stand-in, which refuses every key.
            activity = startApp(new UploadServer().verifyUrl()).get();
            dart = activity.getFlutterEngine().getDartExecutor();
            dart.setDartSide((channel, message, reply) -> {
                if (channel.startsWith("dev.flutter.pigeon.")) {
                    print("<- " + channel + " " + json(BinaryCallCodec.INSTANCE.decodeValue(message)));
                    if (reply != null) {
                        reply.reply(BinaryCallCodec.INSTANCE.encodeValue(Collections.singletonList(null)));
                    }
                    return;
                }
                String text;
                try {
                    MethodCall call = codec.decodeMethodCall(message);
                    text = call.method + " " + json(call.arguments);
                } catch (RuntimeException e) {
                    try {
                        text = "event " + json(codec.decodeEnvelope(message));
                    } catch (RuntimeException notEnvelope) {
                        text = message == null ? "null" : new String(message.array());
                    }
                }
                print("<- " + channel + " " + text);
                if (reply != null) {
                    reply.reply(null);
                }
            });
            idle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    handle(line.split("\\s+", 3));
                } catch (Exception e) {
                    print("!! " + line + ": " + e);
                }
            }
            idle();
        }

        private void handle(String[] words) throws Exception {
            if (words.length < 2 && !words[0].equals("choose")) {
                throw new IllegalArgumentException("expected CHANNEL METHOD [JSON-ARGUMENTS]");
            }
            if (words[0].equals("wait")) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
                Thread.sleep(Math.min(Long.parseLong(words[1]), 200));
                idle();
            } else if (words[0].equals("key")) {
                int code = Integer.parseInt(words[1]);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                idle();
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                idle();
            } else if (words[0].equals("choose")) {
                choose(words.length > 1 ? words[1] : null);
            } else if (words[0].startsWith("dev.flutter.pigeon.")) {
                message(words[0], words.length > 2 ? words[1] + " " + words[2] : words[1]);
            } else if (words[0].equals("webview")) {
                webview(Long.parseLong(words[1]), words[2].split("\\s+", 3));
            } else if (words[0].equals("page-event")) {
                String message = new JSONObject().put("event", words[1])
                        .put("data", words.length > 2 ? parse(words[2]) : JSONObject.NULL).toString();
                if (BridgeManager.bridges.isEmpty()) {
                    print("!! page-event " + words[1] + ": no page bridge");
                }
                for (BridgeManager bridge : BridgeManager.bridges.values()) {
                    bridge.handleMessage(message);
                }
                idle();
            } else {
                call(words[0], words[1], words.length > 2 ? JSONMethodCodec.toJava(parse(words[2])) : null);
            }
        }

        /** The chooser's part: reports the picked target to the app's sender, then ends with its result. */
        private void choose(String component) throws Exception {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started == null || !Intent.ACTION_CHOOSER.equals(started.intent.getAction())) {
                print("!! choose: no chooser was started");
                return;
            }
            // Android 15's chooser takes the app's sender under its result key.
            IntentSender sender = started.intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
            if (sender == null) {
                sender = started.intent.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
            }
            if (component != null && sender != null) {
                sender.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                        ComponentName.unflattenFromString(component)), null, null);
                idle();
            }
            shadowOf(activity).receiveResult(started.intent, component != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            idle();
        }

        /** A pigeon message: one value in the standard codec, as the Dart side's pigeon code sends it. */
        private void message(String channel, String arguments) throws Exception {
            String head = "-> " + channel;
            dart.dispatchMessageFromDart(channel, BinaryCallCodec.INSTANCE.encodeValue(JSONMethodCodec.toJava(parse(arguments))),
                    reply -> print(reply == null ? head + " no handler" : head + ": " + json(BinaryCallCodec.INSTANCE.decodeValue(reply))));
            idle();
        }

        /** The page's part in the webview plugin's WebView that Dart created under identifier id. */
        private void webview(long id, String[] part) {
            WebViewFlutterPlugin plugin = (WebViewFlutterPlugin) activity.getFlutterEngine().getPlugins().get(WebViewFlutterPlugin.class);
            WebView view = (WebView) plugin.registrar.getInstanceManager().getInstance(id);
            if (part[0].equals("page-finished")) {
                shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
            } else if (part[0].equals("js-result")) {
                shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(part.length > 2 ? part[1] + " " + part[2] : part[1]);
            } else if (part[0].equals("post")) {
                ((ChannelMessage) shadowOf(view).getJavascriptInterface(part[1])).postMessage(part.length > 2 ? part[2] : "");
            } else {
                throw new IllegalArgumentException("expected page-finished, js-result VALUE or post CHANNEL MESSAGE");
            }
            idle();
        }

        private void call(String channel, String method, Object arguments) {
            String head = "-> " + channel + " " + method;
            dart.dispatchMessageFromDart(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
                if (reply == null) {
                    print(head + " not implemented");
                    return;
                }
                try {
                    print(head + ": " + json(codec.decodeEnvelope(reply)));
                } catch (JSONMethodCodec.FlutterException e) {
                    print(head + " error " + e.code + ": " + e.getMessage());
                }
            });
            idle();
        }
    }
}
