package app.session2;

/**
 * Start callbacks receive an UploadSuccess2; stop callbacks receive a FileUploadFailure.
 */
public interface Listener {

    void onStart(UploadSuccess2 task);
    void onStop(FileUploadFailure task);
}
