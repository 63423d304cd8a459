package app.session2;

import app.support.FrameFilter;

/**
 * Contract for a recorder that can start, pause, resume and stop, and that takes a frame filter.
 */
public interface VideoRecorder {
    void addListener(FramePacket framePacket);

    void pause();

    void resume();

    void setFilter(FrameFilter frameFilter);

    void start();

    void stop2();

    // The recording controller's names: start and stop2 begin encoding, resume finishes the file,
    // pause also releases the encoder.
    default void encode(FramePacket framePacket) {
        addListener(framePacket);
    }

    default void startEncoding() {
        start();
    }

    default void stop() {
        resume();
    }

    default void release() {
        pause();
    }

    default void setListener(FrameFilter listener) {
        setFilter(listener);
    }
}
