/*
 * Empty abstract base class that declares no members.
 */
package app.session2;

public abstract class RecordingEvent {
}
