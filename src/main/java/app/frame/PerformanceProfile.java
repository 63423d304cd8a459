/*
 * Immutable record of a capture performance profile: average capture time, memory, CPU share,
 * high-frame-rate support and recommended frame rate. equals, hashCode and toString each cover all
 * five fields, so profiles built from equal values compare equal and can serve as map keys.
 */
package app.frame;

import app.support2.HashCodes;

/** Describes recommended performance settings. */
public final class PerformanceProfile {
  /** Average capture time in milliseconds. */
  public final long averageCaptureTimeMs;

  /** Memory usage in megabytes. */
  public final int memoryUsageMB;

  /** CPU usage percentage. */
  public final float cpuUsagePercent;

  /** Supports high frame rate. */
  public final boolean supportsHighFrameRate;

  /** Recommended frame rate. */
  public final float recommendedFrameRate;

  /**
   * Stores values as given with no range check, so a negative time or a CPU percentage above 100
   * is kept.
   */
  public PerformanceProfile(
    long averageCaptureTimeMs,
    int memoryUsageMB,
    float cpuUsagePercent,
    boolean supportsHighFrameRate,
    float recommendedFrameRate) {
    this.averageCaptureTimeMs = averageCaptureTimeMs;
    this.memoryUsageMB = memoryUsageMB;
    this.cpuUsagePercent = cpuUsagePercent;
    this.supportsHighFrameRate = supportsHighFrameRate;
    this.recommendedFrameRate = recommendedFrameRate;
  }

  /** Compares all profile fields for equality. */
  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PerformanceProfile)) return false;
    PerformanceProfile otherProfile = (PerformanceProfile) other;
    // Both float fields use Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, the
    // opposite of what == would give in each case.
    return this.averageCaptureTimeMs == otherProfile.averageCaptureTimeMs &&
      this.memoryUsageMB == otherProfile.memoryUsageMB &&
      Float.compare(this.cpuUsagePercent, otherProfile.cpuUsagePercent) == 0 &&
      this.supportsHighFrameRate == otherProfile.supportsHighFrameRate &&
      Float.compare(this.recommendedFrameRate, otherProfile.recommendedFrameRate) == 0;
  }

  /** Computes a hash from profile fields. */
  @Override
  public final int hashCode() {
    // Starts from the capture-time hash times 31, folds in memory, CPU and the frame-rate flag
    // through helpers given 31, then adds the Float.hashCode of recommendedFrameRate.
    int hash = Long.hashCode(this.averageCaptureTimeMs) * 31;
    hash = com.stripe.android.common.ui.b.d(
      com.stripe.android.common.ui.b.b(HashCodes.combine(this.memoryUsageMB, hash), this.cpuUsagePercent, 31),
      31, this.supportsHighFrameRate);
    return Float.hashCode(this.recommendedFrameRate) + hash;
  }

  /** Returns a readable profile summary. */
  @Override
  public final String toString() {
    return com.stripe.android.common.ui.b.m(new StringBuilder("PerformanceProfile(averageCaptureTimeMs=")
      .append(averageCaptureTimeMs)
      .append(", memoryUsageMB=").append(memoryUsageMB)
      .append(", cpuUsagePercent=").append(cpuUsagePercent)
      .append(", supportsHighFrameRate=").append(supportsHighFrameRate)
      .append(", recommendedFrameRate="), recommendedFrameRate, ')');
  }
}
