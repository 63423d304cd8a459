/*
 * Empty final subclass of MediaInfoBox that adds no members of its own.
 */
package app.session2;

public final class CancelledResult extends MediaInfoBox {}
