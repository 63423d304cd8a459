package app.frame;

import java.util.Map;

/** Timestamped scroll positions keyed by root. */
public final class ScrollSnapshot {
  /** Scroll positions keyed by root. */
  public final Object positionsByRoot;

  /** Timestamp for the capture in milliseconds. */
  public final long capturedAtMs;

  /**
   * Keeps the given map itself. Later changes to that map change equals and hashCode, and a null
   * map fails in both.
   */
  public ScrollSnapshot(Map positionsByRoot, long capturedAtMs) {
    this.positionsByRoot = positionsByRoot;
    this.capturedAtMs = capturedAtMs;
  }

  /** Compares scroll snapshot fields for equality. */
  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ScrollSnapshot)) return false;
    ScrollSnapshot otherSnapshot = (ScrollSnapshot) other;
    return this.positionsByRoot.equals(otherSnapshot.positionsByRoot) &&
      this.capturedAtMs == otherSnapshot.capturedAtMs;
  }

  /** Computes a stable hash from the snapshot fields. */
  @Override
  public final int hashCode() {
    // Hashes the positions first and then the timestamp, with multiplier 31, matching the fields
    // equals compares.
    int h = positionsByRoot.hashCode();
    return h * 31 + Long.hashCode(this.capturedAtMs);
  }

  /** Returns a readable scroll snapshot summary. */
  @Override
  public final String toString() {
    return com.stripe.android.common.ui.b.o(new StringBuilder("ScrollSnapshot(positionsByRoot=")
      .append(positionsByRoot)
      .append(", capturedAtMs="), capturedAtMs, ')');
  }
}
