/*
 * Immutable value holding the capture timeouts, fallback bitmap limits, pool size, and the
 * occlusion, scroll-compensation and velocity-gating switches for a capture orchestrator. The
 * no-argument constructor fills in defaults. copy derives a new instance that changes at most the
 * pool size, occlusion processing and scroll-compensation fields, under a bit mask. equals,
 * hashCode and toString cover all twelve fields, so two configs built from the same arguments
 * compare equal.
 */
package app.frame;

import app.support2.HashCodes;

/**
 * Configuration for capture orchestrator with fallback strategies.
 */
public final class OrchestratorConfig {
  /** Primary capture implementation timeout in milliseconds. */
  public final long captureTimeoutMs;

  /** Fallback capture timeout in milliseconds. */
  public final long fallbackTimeoutMs;

  /** Enable fallback capture implementation. */
  public final boolean enableFallback;

  /** Maximum width for fallback captures. */
  public final int fallbackMaxWidth;

  /** Maximum height for fallback captures. */
  public final int fallbackMaxHeight;

  /** Maximum size for bitmap pool in bytes. */
  public final long maxPoolSizeBytes;

  /** Enable occlusion processing. */
  public final boolean enableOcclusionProcessing;

  /** Enable scroll delta compensation. */
  public final boolean enableScrollDeltaCompensation;

  /** Maximum scroll compensation in pixels. */
  public final int maxCompensationPx;

  /** Enable velocity-based gating. */
  public final boolean enableVelocityGating;

  /** Velocity threshold in pixels per millisecond. */
  public final float velocityThresholdPxPerMs;

  /** Gating timeout in milliseconds. */
  public final long gatingTimeoutMs;

  /**
   * Takes eleven values and stores them without checks; there is no parameter for enableFallback.
   */
  public OrchestratorConfig(
      long captureTimeoutMs,
      long fallbackTimeoutMs,
      int fallbackMaxWidth,
      int fallbackMaxHeight,
      long maxPoolSizeBytes,
      boolean enableOcclusionProcessing,
      boolean enableScrollDeltaCompensation,
      int maxCompensationPx,
      boolean enableVelocityGating,
      float velocityThresholdPxPerMs,
      long gatingTimeoutMs) {
    this.captureTimeoutMs = captureTimeoutMs;
    this.fallbackTimeoutMs = fallbackTimeoutMs;
    // Every instance, including those made by copy, has fallback enabled; equals and hashCode
    // still compare this field.
    this.enableFallback = true;
    this.fallbackMaxWidth = fallbackMaxWidth;
    this.fallbackMaxHeight = fallbackMaxHeight;
    this.maxPoolSizeBytes = maxPoolSizeBytes;
    this.enableOcclusionProcessing = enableOcclusionProcessing;
    this.enableScrollDeltaCompensation = enableScrollDeltaCompensation;
    this.maxCompensationPx = maxCompensationPx;
    this.enableVelocityGating = enableVelocityGating;
    this.velocityThresholdPxPerMs = velocityThresholdPxPerMs;
    this.gatingTimeoutMs = gatingTimeoutMs;
  }

  /**
   * Creates a configuration with default values.
   */
  public OrchestratorConfig() {
    // Defaults are a 5000 ms primary timeout and a 3000 ms fallback timeout, a 1080 x 1920
    // fallback cap, and a pool of 100 x 1024 x 1024 = 104,857,600 bytes. They also set a 100 px
    // compensation cap, a 1.25 px/ms velocity threshold and a 200 ms gating timeout.
    this(
        /* captureTimeoutMs= */ 5000L,
        /* fallbackTimeoutMs= */ 3000L,
        /* fallbackMaxWidth= */ 1080,
        /* fallbackMaxHeight= */ 1920,
        /* maxPoolSizeBytes= */ 100L * 1024L * 1024L,
        /* enableOcclusionProcessing= */ true,
        /* enableScrollDeltaCompensation= */ true,
        /* maxCompensationPx= */ 100,
        /* enableVelocityGating= */ true,
        /* velocityThresholdPxPerMs= */ 1.25f,
        /* gatingTimeoutMs= */ 200L);
  }

  /**
   * Creates a copy of {@code config}; bits 0x20, 0x40 and 0x80 of {@code mask} keep the
   * original pool size, occlusion processing and scroll compensation values.
   * Without bit 0x40, occlusion processing is enabled.
   */
  public static OrchestratorConfig copy(
    OrchestratorConfig config,
    long maxPoolSizeBytes,
    boolean enableScrollDeltaCompensation,
    int mask) {
    // Occlusion processing starts as true rather than coming from an argument, so without bit 0x40
    // the copy turns it on even when config had it off.
    boolean enableOcclusionProcessing = true;
    // Each set bit makes the copy take config's value over the argument. Example: mask 0xA0 (0x80
    // | 0x20) keeps config's pool size and scroll compensation, ignores both arguments, and forces
    // occlusion processing to true. Mask 0 uses both arguments and still forces it to true.
    if ((mask & 0x20) != 0) {
      maxPoolSizeBytes = config.maxPoolSizeBytes;
    }
    if ((mask & 0x40) != 0) {
      enableOcclusionProcessing = config.enableOcclusionProcessing;
    }
    if ((mask & 0x80) != 0) {
      enableScrollDeltaCompensation = config.enableScrollDeltaCompensation;
    }
    // All other fields, velocity gating included, come straight from config.
    return new OrchestratorConfig(
        config.captureTimeoutMs,
        config.fallbackTimeoutMs,
        config.fallbackMaxWidth,
        config.fallbackMaxHeight,
        maxPoolSizeBytes,
        enableOcclusionProcessing,
        enableScrollDeltaCompensation,
        config.maxCompensationPx,
        config.enableVelocityGating,
        config.velocityThresholdPxPerMs,
        config.gatingTimeoutMs);
  }

  /** Compares all configuration fields for equality. */
  @Override
  public final boolean equals(Object o) {
    // Identity returns true at once; after that, any argument that is not an OrchestratorConfig,
    // including null, returns false.
    if (this == o) {
      return true;
    }
    if (!(o instanceof OrchestratorConfig)) {
      return false;
    }
    OrchestratorConfig other = (OrchestratorConfig) o;
    // Fields are compared in declaration order, and the first mismatch returns false.
    if (this.captureTimeoutMs != other.captureTimeoutMs) {
      return false;
    }
    if (this.fallbackTimeoutMs != other.fallbackTimeoutMs) {
      return false;
    }
    if (this.enableFallback != other.enableFallback) {
      return false;
    }
    if (this.fallbackMaxWidth != other.fallbackMaxWidth) {
      return false;
    }
    if (this.fallbackMaxHeight != other.fallbackMaxHeight) {
      return false;
    }
    if (this.maxPoolSizeBytes != other.maxPoolSizeBytes) {
      return false;
    }
    if (this.enableOcclusionProcessing != other.enableOcclusionProcessing) {
      return false;
    }
    if (this.enableScrollDeltaCompensation != other.enableScrollDeltaCompensation) {
      return false;
    }
    if (this.maxCompensationPx != other.maxCompensationPx) {
      return false;
    }
    if (this.enableVelocityGating != other.enableVelocityGating) {
      return false;
    }
    // Float.compare is used rather than ==, so NaN thresholds count as equal and 0.0f differs from
    // -0.0f.
    return Float.compare(this.velocityThresholdPxPerMs, other.velocityThresholdPxPerMs) == 0
        && this.gatingTimeoutMs == other.gatingTimeoutMs;
  }

  /** Computes a stable hash from configuration fields. */
  @Override
  public final int hashCode() {
    // Folds the fields into result in the same order that equals checks them, passing 31 to each
    // helper step, and adds Long.hashCode of gatingTimeoutMs last.
    int result = Long.hashCode(this.captureTimeoutMs) * 31;
    result = com.stripe.android.common.ui.b.d(
        com.stripe.android.common.ui.b.e(this.fallbackTimeoutMs, result, 31), 31, this.enableFallback);
    result = HashCodes.combine(this.fallbackMaxWidth, result);
    result = HashCodes.combine(this.fallbackMaxHeight, result);
    result = com.stripe.android.common.ui.b.d(
        com.stripe.android.common.ui.b.d(
            com.stripe.android.common.ui.b.e(this.maxPoolSizeBytes, result, 31), 31,
            this.enableOcclusionProcessing),
        31, this.enableScrollDeltaCompensation);
    result = com.stripe.android.common.ui.b.b(
        com.stripe.android.common.ui.b.d(HashCodes.combine(this.maxCompensationPx, result), 31,
            this.enableVelocityGating),
        this.velocityThresholdPxPerMs, 31);
    return Long.hashCode(this.gatingTimeoutMs) + result;
  }

  /** Returns a readable configuration summary. */
  @Override
  public final String toString() {
    // Lists the fields in declaration order; the last value and the closing parenthesis go to the
    // helper together with the builder.
    return com.stripe.android.common.ui.b.o(new StringBuilder("OrchestratorConfig(captureTimeoutMs=")
      .append(captureTimeoutMs)
      .append(", fallbackTimeoutMs=").append(fallbackTimeoutMs)
      .append(", enableFallback=").append(enableFallback)
      .append(", fallbackMaxWidth=").append(fallbackMaxWidth)
      .append(", fallbackMaxHeight=").append(fallbackMaxHeight)
      .append(", maxPoolSizeBytes=").append(maxPoolSizeBytes)
      .append(", enableOcclusionProcessing=").append(enableOcclusionProcessing)
      .append(", enableScrollDeltaCompensation=").append(enableScrollDeltaCompensation)
      .append(", maxCompensationPx=").append(maxCompensationPx)
      .append(", enableVelocityGating=").append(enableVelocityGating)
      .append(", velocityThresholdPxPerMs=").append(velocityThresholdPxPerMs)
      .append(", gatingTimeoutMs="), gatingTimeoutMs, ')');
  }
}
