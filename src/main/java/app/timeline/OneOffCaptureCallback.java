package app.timeline;

/** A capture callback of a one-off request that needs no answer. */
public final class OneOffCaptureCallback {
}
