package com.solbetec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.WindowManager;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

/**
 * The screenshot channel: window FLAG_SECURE, the screenshot observer and the clipboard.
 * MainActivity's and its screenshot check's packages are instrumented so that their
 * System.currentTimeMillis() (the debounce clock) follows Robolectric's clock, which idleFor moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.solbetec.mobile", "app.bridge4"})
public class ScreenshotChannelTest {
    private static final String CHANNEL = "com.solbetec.mobile/screenshot";
    private MainActivity activity;
    /** Calls the native side made to the Dart side on this channel. */
    private final List<MethodCall> toDart = new ArrayList<>();

    @Before
    public void setUp() {
        // Robolectric's clock starts near 0, inside the 800 ms after lastEventTime's initial 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
            if (CHANNEL.equals(channel)) {
                toDart.add(JSONMethodCodec.INSTANCE.decodeMethodCall(message));
            }
        });
    }

    private Object call(String method, Object arguments) {
        return DartCalls.call(activity, CHANNEL, method, arguments);
    }

    private boolean secure() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    private void imagesChange() {
        activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preventThenAllowScreenshotSetsAndClearsFlagSecure() {
        call("preventScreenshot", null);
        assertTrue(secure());

        call("allowScreenshot", null);
        assertFalse(secure());
    }

    @Test
    public void setScreenshotSensitiveFollowsTheArgumentAndDefaultsToFalse() {
        call("setScreenshotSensitive", Map.of("sensitive", true));
        assertTrue(secure());

        call("setScreenshotSensitive", Map.of());
        assertFalse(secure());
    }

    @Test
    public void imageChangesReachDartAtMostOncePer800Ms() {
        call("startScreenshotObserver", null);
        long first = ShadowSystem.currentTimeMillis();

        imagesChange();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        imagesChange();

        assertEquals(1, toDart.size());
        assertEquals("onScreenshotDetected", toDart.get(0).method);
        Map<?, ?> detected = (Map<?, ?>) toDart.get(0).arguments;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), detected.get("uri"));
        assertEquals(first, ((Number) detected.get("ts")).longValue());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        imagesChange();

        assertEquals(2, toDart.size());
    }

    @Test
    public void startListeningReportsScreenshotsAtMostOncePer2sUntilStopListening() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        call("startListening", null);

        imagesChange();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        imagesChange();
        assertEquals(1, toDart.size());
        assertEquals("onScreenshotTaken", toDart.get(0).method);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        imagesChange();
        assertEquals(2, toDart.size());

        call("stopListening", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        imagesChange();
        assertEquals(2, toDart.size());
    }

    @Test
    public void theObserverReportsNothingWhileNoImageChanges() {
        call("startScreenshotObserver", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(List.of(), toDart);
    }

    @Test
    public void stoppedObserverIgnoresImageChanges() {
        call("startScreenshotObserver", null);
        call("stopScreenshotObserver", null);

        imagesChange();

        assertEquals(List.of(), toDart);
    }

    @Test
    public void clearClipboardEmptiesIt() {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "123456"));

        call("clearClipboard", null);

        assertFalse(clipboard.hasPrimaryClip());
    }

    @Test
    public void destroyingTheActivityLeavesNothingScheduled() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DartCalls.call(controller.get(), CHANNEL, "startScreenshotObserver", null);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
