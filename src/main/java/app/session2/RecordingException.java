/*
 * Checked exception that carries only the message string given at construction.
 */
package app.session2;

public final class RecordingException extends Exception {
    public RecordingException(String message) {
        super(message);
    }
}
