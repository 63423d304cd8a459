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
}
