package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    private static final String SHARE = "dev.fluttercommunity.plus/share";
    private final JSONMethodCodec codec = JSONMethodCodec.INSTANCE;
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Sends a call whose reply may come later; the list gets the decoded reply when it does. */
    private List<Object> send(String channel, String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart(channel,
                codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> replies.add(codec.decodeEnvelope(reply)));
        return replies;
    }

    @Test
    public void shareStartsTheChooserAndAnswersWithTheChosenTargetAnEarlierPendingShareGetsUnavailable() throws Exception {
        List<Object> first = send(SHARE, "share", Map.of("text", "hello", "subject", "greeting"));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent sent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("greeting", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(List.of(), first);

        List<Object> second = send(SHARE, "shareUri", Map.of("uri", "https://example.com/a"));
        assertEquals(List.of("dev.fluttercommunity.plus/share/unavailable"), first);
        chooser = shadowOf(activity).getNextStartedActivityForResult();

        IntentSender report = chooser.intent.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        report.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.mail", "com.example.mail.Compose")), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("com.example.mail/com.example.mail.Compose"), second);
    }

    @Test
    public void platformChannelSetsAndReadsTheClipboardAndMapsPreferredOrientations() {
        String platform = "flutter/platform";
        assertEquals(Map.of("value", false), DartCalls.call(activity, platform, "Clipboard.hasStrings", null));
        assertNull(DartCalls.call(activity, platform, "Clipboard.setData", Map.of("text", "copied")));
        assertEquals(Map.of("text", "copied"), DartCalls.call(activity, platform, "Clipboard.getData", "text/plain"));
        assertEquals("error", DartCalls.errorCode(activity, platform, "Clipboard.getData", "text/html"));
        assertNull(DartCalls.call(activity, platform, "SystemChrome.setPreferredOrientations",
                List.of("DeviceOrientation.landscapeLeft", "DeviceOrientation.landscapeRight")));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("error", DartCalls.errorCode(activity, platform, "HapticFeedback.vibrate", "HapticFeedbackType.none"));
    }

    @Test
    public void keyEventsGoToBothKeyRespondersAndAHeldKeyIsInTheKeyboardState() {
        List<String> channels = new ArrayList<>();
        activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
            channels.add(channel);
            reply.reply(null);
        });
        activity.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_A, 0, 0, 0, 30));
        assertEquals(List.of("flutter/keydata", "flutter/keyevent"), channels);
        assertEquals(Map.of("30", android.view.KeyEvent.KEYCODE_A),
                DartCalls.call(activity, "flutter/keyboard", "getKeyboardState", null));
    }

    @Test
    public void scannerStartBindsTheCameraAndItsBarcodesReachTheEventChannel() {
        List<Object> events = new ArrayList<>();
        activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) ->
                events.add(List.of(channel, codec.decodeEnvelope(message))));
        assertNull(DartCalls.call(activity, "dev.steenbakker.mobile_scanner/scanner/event", "listen", null));
        System.setProperty("scanner.barcode", "EAN_13:4006381333931");
        try {
            DartCalls.call(activity, "dev.steenbakker.mobile_scanner/scanner/method", "start", null);
        } finally {
            System.clearProperty("scanner.barcode");
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("dev.steenbakker.mobile_scanner/scanner/event",
                Map.of("name", "barcode", "data", List.of(Map.of("rawValue", "4006381333931", "format", "EAN_13"))))), events);
        assertNull(DartCalls.call(activity, "dev.steenbakker.mobile_scanner/scanner/method", "stop", null));
    }
}
