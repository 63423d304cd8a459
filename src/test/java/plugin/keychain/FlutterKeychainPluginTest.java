/*
 * Robolectric tests of the keychain plugin through a real FlutterEngine with its generated plugins
 * registered. send encodes a method call as JSON, just as the Dart side does, dispatches it on the
 * plugin's channel and captures the raw reply. call decodes that reply. The tests check both the
 * decoded answers and the SharedPreferences file the plugin writes, so stored values can be seen
 * in their encrypted form.
 */
package plugin.keychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.GeneratedPluginRegistrant;
import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlutterKeychainPluginTest {
    private static final String CHANNEL = "flutter_keychain_plus";
    private FlutterEngine engine;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // Runs before the engine and plugin registration, so the key store provider is already
        // present when the plugin is set up.
        AndroidKeyStoreProvider.install();
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("FlutterKeychainPlus", Context.MODE_PRIVATE);
    }

    /** Sends the call as the Dart side does and returns the raw reply envelope. */
    private ByteBuffer send(String method, Object arguments) {
        // The reply is read straight after dispatch. This works only because the reply arrives
        // during dispatchMessageFromDart; a later reply would leave it null.
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        engine.getDartExecutor().dispatchMessageFromDart(CHANNEL,
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply::set);
        return reply.get();
    }

    private Object call(String method, Object arguments) {
        // decodeEnvelope gives the result of a success envelope and throws FlutterException for an
        // error envelope.
        return JSONMethodCodec.INSTANCE.decodeEnvelope(send(method, arguments));
    }

    /**
     * Pairs consecutive arguments, so args("key", "token") gives {key=token}. An odd count makes
     * keysAndValues[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> args(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void putThenGetReturnsTheValueStoredEncrypted() {
        call("put", args("key", "token", "value", "s3cret"));

        assertEquals("s3cret", call("get", args("key", "token")));
        // The stored entry exists but differs from the plaintext, which shows that put encrypts
        // before writing.
        assertNotNull(preferences.getString("token", null));
        assertNotEquals("s3cret", preferences.getString("token", null));
    }

    @Test
    public void removeForgetsTheValue() {
        call("put", args("key", "token", "value", "s3cret"));
        call("remove", args("key", "token"));

        assertNull(call("get", args("key", "token")));
    }

    @Test
    public void clearKeepsOnlyTheWrappedKey() {
        call("put", args("key", "token", "value", "s3cret"));
        // The wrapped key is stored under this fixed preference name beside the values.
        String wrappedKey = preferences.getString("W0n5hlJtrAH0K8mIreDGxtG", null);

        call("clear", null);

        assertNotNull(wrappedKey);
        // After clear the file holds only the wrapped key, so values put later can still be
        // encrypted with the same key.
        assertEquals(Map.of("W0n5hlJtrAH0K8mIreDGxtG", wrappedKey), preferences.getAll());
    }

    @Test
    public void getDeviceIdAnswersTheAndroidId() {
        // Robolectric lets the test set ANDROID_ID directly in the content resolver.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");

        assertEquals("a1b2c3d4", call("getDeviceId", null));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // An unimplemented method replies with no envelope at all, which differs from get's
        // decoded null for a missing key.
        assertNull(send("shuffle", null));
    }

    @Test
    public void errorInABranchIsReportedWithThePluginCode() {
        try {
            // A string in place of the argument map makes the get branch fail, and the plugin
            // reports the failure as an error envelope with the channel's name as its code.
            call("get", "not a map");
            // This line is reached only when no error envelope came back.
            throw new AssertionError("expected an error envelope");
        } catch (JSONMethodCodec.FlutterException e) {
            assertEquals("flutter_keychain_plus", e.code);
        }
    }
}
