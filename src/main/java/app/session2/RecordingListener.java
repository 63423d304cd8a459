/*
 * Callback interface that receives a ScreenVideoController through onEvent.
 */
package app.session2;

public interface RecordingListener {
    void onEvent(ScreenVideoController event);
}
