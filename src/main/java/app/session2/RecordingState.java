/*
 * Stages of a recording; new sessions start at WAITING_FOR_DATA.
 */
package app.session2;

public enum RecordingState {
    WAITING_FOR_DATA,
    WAITING_FOR_VIDEO,
    READY,
    SCHEDULED,
    IN_PROGRESS,
    COMPLETED,
    FAILED;
}
