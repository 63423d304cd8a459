package app.frame;

import java.util.List;

import app.support2.HashCodes;

/** Timestamped set of rectangles with the scroll offsets at sampling time. */
public final class TimedRectSample {
  /** Sampled rectangles. */
  public final Object rects;

  /** X scroll offset recorded when sampling. */
  public final int scrollX;

  /** Y scroll offset recorded when sampling. */
  public final int scrollY;

  /** Timestamp of the sample in milliseconds. */
  public final long timestampMs;

  /**
   * Takes a List but keeps it as Object. equals and hashCode dereference rects, so a null list
   * fails there.
   */
  public TimedRectSample(List rects, int scrollX, int scrollY, long timestampMs) {
    this.rects = rects;
    this.scrollX = scrollX;
    this.scrollY = scrollY;
    this.timestampMs = timestampMs;
  }

  /** Compares all sample fields for equality. */
  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TimedRectSample)) return false;
    TimedRectSample otherSample = (TimedRectSample) other;
    return this.rects.equals(otherSample.rects) &&
      this.scrollX == otherSample.scrollX &&
      this.scrollY == otherSample.scrollY &&
      this.timestampMs == otherSample.timestampMs;
  }

  /** Computes a stable hash code for the sample fields. */
  @Override
  public final int hashCode() {
    // Uses the usual 31-multiplier chain over rects, scrollX, scrollY and timestampMs, the same
    // fields equals compares.
    int rectsHash = this.rects.hashCode() * 31;
    int scrollXHash = HashCodes.combine(this.scrollX, rectsHash);
    int scrollYHash = HashCodes.combine(this.scrollY, scrollXHash);
    // The timestamp's long hash is added last, without a further multiply.
    return Long.hashCode(this.timestampMs) + scrollYHash;
  }

  /** Returns a readable sample summary. */
  @Override
  public final String toString() {
    // The timestamp is appended last and the text closes with ')'.
    return com.stripe.android.common.ui.b.o(new StringBuilder("TimedRectSample(rects=").append(rects)
      .append(", scrollX=").append(scrollX)
      .append(", scrollY=").append(scrollY)
      .append(", timestampMs="), timestampMs, ')');
  }
}
