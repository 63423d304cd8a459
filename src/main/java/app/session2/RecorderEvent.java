/*
 * Abstract base type for recorder events, with no members of its own.
 */
package app.session2;

public abstract class RecorderEvent {
}
