package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.GeneratedPluginRegistrant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingTokenTest {

    private static Object call(FlutterEngine engine, String method) {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        engine.getDartExecutor().dispatchMessageFromDart("plugins.flutter.io/firebase_messaging",
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, null)), reply::set);
        return JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get());
    }

    @Test
    public void getTokenAnswersTheRegistrationIdThroughTheTaskListener() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);

        Map<?, ?> first = (Map<?, ?>) call(engine, "Messaging#getToken");
        Map<?, ?> second = (Map<?, ?>) call(engine, "Messaging#getToken");

        assertTrue(((String) first.get("token")).matches("[0-9a-f-]{36}"));
        assertEquals(first, second);
    }
}
