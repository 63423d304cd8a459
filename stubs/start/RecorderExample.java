// The recorder's example (bin/example): launches the app under Robolectric with the recorder joined
// (its licence check refused by the verify stand-in), then begins behind the check and records a
// short session through to its upload, printing what the session left and what was uploaded.
package start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.layout.SessionFiles;
import app.model.ScoreEvent;
import app.session.settings.SettingsSessionHandler;
import app.session2.EndpointResolver;
import app.session2.FailedState2;
import app.session2.FileStateManager;
import app.session2.HashUtil;
import app.session2.ServiceLocator;
import app.session2.SessionContext;
import app.session2.SessionLifecycle;
import app.session2.SessionStartCoroutineKt;
import app.session2.SessionVerifier2;
import app.session2.StoppedState;
import app.session2.SuccessResult;
import app.session2.VerificationMetadata;
import app.support2.UxCamBridge;
import com.uxcam.datamodel.ScreenTimelineEntry;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.sentry.internal.debugmeta.c_2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import occlusion.OcclusionStore;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import uploadserver.UploadServer;

/**
 * Prints: the refused licence check; the settings handed in behind it; the session's screens with
 * the gestures on each (its timeline); its files with the MP4's frame count; what the upload
 * stand-in received. The recorder's and the app's log go to stderr.
 */
public class RecorderExample {
    public static void main(String[] args) {
        StartDriver.run(Session.class);
    }

    /**
     * Behind the check: a verified session's answer (video on at quality 3, upload settings pointing
     * at the upload stand-in), handed in where the recorder's code takes it: as SessionVerifier2
     * hands on a fresh answer, and the settings handler applies its data.
     */
    public static void handInVerifiedAnswer(ServiceLocator locator, UploadServer server, String backendId) throws Exception {
        JSONObject s3 = new JSONObject();
        for (String type : new String[] {"data", "video", "bundle"}) {
            s3.put(type, new JSONObject().put("url", server.url()).put("body", new JSONObject()
                    .put("key", "sessions/" + backendId + "/" + type).put("success_action_status", "201")));
        }
        JSONObject data = new JSONObject().put("videoRecording", true).put("s3", s3)
                .put("settings", new JSONObject().put("videoQuality", 3).put("encrypt", false));
        JSONObject answer = new JSONObject().put("status", true).put("data", data);
        ((EndpointResolver) locator.getS3ConfigResolver().getValue()).setVerified(new SuccessResult(
                SessionVerifier2.Companion.parseRecordingSettings(backendId, answer),
                SessionVerifier2.Companion.parseUploadExpiry(answer),
                new VerificationMetadata(System.currentTimeMillis(), null, null, false, false), answer));
        new SettingsSessionHandler(new OcclusionStore(), data, backendId, RuntimeEnvironment.getApplication()).applySettings();
    }

    /** Lets time pass: the main looper runs (captures and screen tagging run there), and so do the recorder's threads. */
    public static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void await(String what, int seconds, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean(); idle(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
        }
    }

    /**
     * The session's data as read back from its uploaded archive (bundle.zip): data.zip decrypted with
     * the key and IV that the archive's metadata.json carries, then unzipped.
     */
    public static String readSessionData(byte[] bundle) throws Exception {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bundle))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.put(entry.getName(), zip.readAllBytes());
            }
        }
        JSONObject metadata = new JSONObject(new String(entries.get("metadata.json"), StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(metadata.getString("algorithm"));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(metadata.getString("key"), Base64.NO_WRAP), "AES"),
                new IvParameterSpec(Base64.decode(metadata.getString("iv"), Base64.NO_WRAP)));
        try (GZIPInputStream data = new GZIPInputStream(new CipherInputStream(new ByteArrayInputStream(entries.get("data.zip")), cipher))) {
            return new String(data.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A finger down and up on the activity's window. */
    public static void tap(Activity activity, float x, float y) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(40);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the recorder captures the screen by drawing its views
    public static class Session {
        @Test
        public void run() throws Exception {
            UploadServer server = new UploadServer();
            ActivityController<? extends FlutterActivity> main = StartDriver.startApp(server.verifyUrl());
            // The launched activity's window gets the focus, as on a device.
            FlutterActivity activity = main.windowFocusChanged(true).get();
            SessionLifecycle lifecycle = SessionLifecycle.Companion.getInstance();
            await("the refused start check", 30, () -> lifecycle.getState().getValue() instanceof FailedState2);
            System.out.println("licence check at the app's start: " + server.verifications.size()
                    + " verify request, refused; lifecycle " + lifecycle.getState().getValue());

            ServiceLocator locator = ServiceLocator.instance;
            String backendId = "backend-1";
            handInVerifiedAnswer(locator, server, backendId);
            System.out.println("settings handed in: video " + locator.getVideoSettings().recordVideo
                    + ", " + locator.getRecordingConfig().screenVideoWidth + " px wide, a frame every "
                    + locator.getRecordingConfig().screenVideoFrameTime + " ms; upload to " + server.url());

            // The Dart side names its screens through the recorder's Flutter facade.
            locator.debugMeta = new c_2(null, "Home");
            // What StartRecordingCoroutine does with a verified answer: the new session's start.
            String localId = UUID.randomUUID().toString();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> lifecycle.startSession2(localId, c));
            // Its activity phase runs on the main thread, which this thread keeps running meanwhile.
            Thread start = new Thread(() -> {
                try {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> SessionStartCoroutineKt.startSession3(
                            locator.getSessionController(), new SessionContext(localId, backendId, null), activity, c));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            start.start();
            await("the session's start", 30, () -> !start.isAlive());
            System.out.println("session " + localId + ": " + lifecycle.getState().getValue());

            // The recorder tags the screen on display at the session's start and then takes gestures on it.
            await("the first screen's tag", 10, () -> !locator.getTimerHolder().entries.isEmpty());
            idle(1000);
            tap(activity, 100, 100);
            tap(activity, 300, 500);
            // The app logs custom events through the recorder's public call; one without a name is counted and dropped.
            Map<String, Object> order = new HashMap<>();
            order.put("items", 2);
            order.put("total", "19.90");
            UxCamBridge.logEvent("cart_opened", Map.of("source", "home"));
            UxCamBridge.logEvent("checkout_started", order);
            UxCamBridge.logEvent(null, Map.of("ignored", true));
            System.out.println("custom events logged on Home: 2, and 1 without a name (events without a name counted: "
                    + HashUtil.INSTANCE.eventStats().nullEventCount.get() + ")");
            // A screen change: the Dart side names its next screen and asks the app for the PayPal
            // page, which the app starts (Robolectric plays the system's part, creating it).
            locator.debugMeta.c = "PayPal";
            activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart("com.solbetec.mobile/paypal",
                    JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("startPayment", "https://www.sandbox.paypal.com/checkoutnow?token=1")), reply -> { });
            Intent next = shadowOf(activity).getNextStartedActivity();
            main.pause();
            ActivityController<? extends Activity> paypal = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().windowFocusChanged(true);
            main.stop();
            await("the second screen's tag", 10, () -> locator.getTimerHolder().entries.size() > 1);
            idle(1000);
            tap(paypal.get(), 200, 200);
            idle(500);
            System.out.println("screens and their gestures (type 0 a tap, 10 the orientation; at session time, x, y):");
            for (ScreenTimelineEntry screen : locator.getTimerHolder().entries) {
                StringBuilder gestures = new StringBuilder();
                for (ScoreEvent event : screen.c) {
                    gestures.append(String.format(" %d@%.1fs(%d,%d)", event.type, event.time, event.x, event.y));
                }
                System.out.printf("  %s from %.1fs:%s%n", screen.a, screen.b, gestures);
            }

            // The app goes to the background: the recorder stops the session, finishes its video and
            // hands the session to the upload state manager, whose queue waits while its files are listed.
            CountDownLatch listed = new CountDownLatch(1);
            FileStateManager.getInstance().executor.execute(() -> {
                try {
                    listed.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            paypal.pause().stop();
            await("the session's stop", 30, () -> lifecycle.getState().getValue() instanceof StoppedState);
            System.out.println("app in the background: " + lifecycle.getState().getValue());
            File folder = new File(SessionFiles.sessionPath(localId));
            System.out.println("session files in " + folder + ":");
            File[] files = folder.listFiles();
            Arrays.sort(files, Comparator.comparing(File::getName));
            for (File file : files) {
                String detail = "";
                if (file.getName().endsWith(".mp4")) {
                    DemuxerTrackMeta meta = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file)).getVideoTrack().getMeta();
                    Size size = meta.getVideoCodecMeta().getSize();
                    detail = String.format(", H.264 %dx%d, %d frames over %.1f s", size.getWidth(), size.getHeight(), meta.getTotalFrames(), meta.getTotalDuration());
                }
                System.out.println("  " + file.getName() + " (" + file.length() + " bytes" + detail + ")");
            }
            listed.countDown();

            await("the upload", 30, () -> server.uploads.size() >= 2 && !new File(folder, "video.zip").exists());
            System.out.println("upload stand-in received:");
            for (UploadServer.Upload upload : server.uploads) {
                System.out.println("  " + upload.fileName + " (" + upload.fileBytes.length + " bytes), form fields " + upload.fields);
            }
            System.out.println("left in the session folder after the upload: " + Arrays.toString(folder.list()));
            for (UploadServer.Upload upload : server.uploads) {
                if (upload.fileName.equals("bundle.zip")) {
                    System.out.println("session data read back from the uploaded bundle.zip (data.zip decrypted with its metadata.json's key):");
                    System.out.println("  " + readSessionData(upload.fileBytes));
                }
            }
            server.stop();
        }
    }
}
