package app.session2;

/**
 * Start callbacks receive an FileUploadSuccess; stop callbacks receive a FileUploadFailure.
 */
public interface Listener {

    void onStart(FileUploadSuccess task);
    void onStop(FileUploadFailure task);
}
