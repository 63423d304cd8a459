package com.solbetec.mobile;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

/** Sends method calls to MainActivity's engine as the Dart side does. */
final class DartCalls {
    private DartCalls() {
    }

    /** The raw reply envelope; null when the handler answered notImplemented. */
    static ByteBuffer send(MainActivity activity, String channel, String method, Object arguments) {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart(channel,
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply::set);
        return reply.get();
    }

    /** The decoded result; an error reply throws JSONMethodCodec.FlutterException. */
    static Object call(MainActivity activity, String channel, String method, Object arguments) {
        ByteBuffer reply = send(activity, channel, method, arguments);
        if (reply == null) {
            throw new AssertionError(channel + " " + method + " is not implemented");
        }
        return JSONMethodCodec.INSTANCE.decodeEnvelope(reply);
    }

    /** The code of the error reply, failing when the call succeeds. */
    static String errorCode(MainActivity activity, String channel, String method, Object arguments) {
        try {
            call(activity, channel, method, arguments);
        } catch (JSONMethodCodec.FlutterException e) {
            return e.code;
        }
        throw new AssertionError("expected an error reply from " + channel + " " + method);
    }
}
