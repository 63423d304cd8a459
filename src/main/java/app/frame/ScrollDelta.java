package app.frame;

/** Represents a delta in scroll position for the X and Y axes. */
public final class ScrollDelta {
  /** Delta along the horizontal axis. */
  public final float dx;

  /** Delta along the vertical axis. */
  public final float dy;

  public ScrollDelta(float dx, float dy) {
    this.dx = dx;
    this.dy = dy;
  }

  /** Compares the delta fields for equality. */
  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ScrollDelta)) return false;
    ScrollDelta otherDelta = (ScrollDelta) other;
    // Float.compare treats 0f and -0f as different and NaN as equal to itself.
    return Float.compare(this.dx, otherDelta.dx) == 0 &&
      Float.compare(this.dy, otherDelta.dy) == 0;
  }

  /** Computes a stable hash from scroll deltas. */
  @Override
  public final int hashCode() {
    // Example: (0f, 0f) hashes to 0. For (0f, -0f), Float.hashCode(-0f) is Integer.MIN_VALUE, so
    // the hash is MIN_VALUE, consistent with equals.
    int h = Float.hashCode(this.dx);
    return h * 31 + Float.hashCode(this.dy);
  }

  /** Returns a readable scroll delta summary. */
  @Override
  public final String toString() {
    return com.stripe.android.common.ui.b.m(new StringBuilder("ScrollDelta(dx=").append(dx)
      .append(", dy="), dy, ')');
  }
}
