/*
 * Callback pair, told of an UploadSuccess2 on start and a Failure2 on stop.
 */
package app.session2;

public interface Listener {

    void onStart(UploadSuccess2 task);
    void onStop(Failure2 task);
}
