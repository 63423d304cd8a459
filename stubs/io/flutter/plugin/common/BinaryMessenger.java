// Stand-in for Flutter's BinaryMessenger (the engine is a host, not rebuilt here).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** The stand-in engine runs every handler on the main thread, queued or not. */
    default void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue queue) {
        setMessageHandler(channel, handler);
    }

    interface TaskQueue {
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
