package com.solbetec.mobile;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

/** Sends a call to one of MainActivity's channels as the Dart side does and decodes the reply. */
final class DartSide {
    private DartSide() {
    }

    static Object call(MainActivity activity, String channel, String method, Object arguments) {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().dispatchMessageFromDart(channel,
                JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply::set);
        return JSONMethodCodec.INSTANCE.decodeEnvelope(reply.get());
    }
}
