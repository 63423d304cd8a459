package app.layout;

/** A field's tag number and how its integer is written. */
public final class PigeonError {
    public final int tag;
    public final CaptureConfig mode;

    public PigeonError(int tag, CaptureConfig mode) {
        this.tag = tag;
        this.mode = mode;
    }
}
