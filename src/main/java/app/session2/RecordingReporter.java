/*
 * Abstract class with no members, usable only through subclasses.
 */
package app.session2;

public abstract class RecordingReporter {
}
