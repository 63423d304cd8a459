package app.session2;

/**
 * Per-track sample metadata holder that TrackWriter creates; nothing reads it yet.
 */
public final class SampleBuffer {
}
