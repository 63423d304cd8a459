/*
 * Holds foreground timing state. It has a volatile static instance slot, a shared static
 * UploadHelper lock, resume and first-launch flags, a start time, and a ForegroundStats record.
 */
package app.session2;

public final class ForegroundTracker {
   public static volatile ForegroundTracker instance;
   public static final UploadHelper lock = new UploadHelper();
   public boolean resumed;
   public long startTimeMillis;
   public final ForegroundStats stats;
   public boolean firstLaunch;

   public ForegroundTracker() {
      // The stats start with zero for all three durations and an empty label.
      ForegroundStats stats = new ForegroundStats();
      stats.launchDurationMs = 0L;
      stats.resumeDurationMs = 0L;
      stats.focusDurationMs = 0L;
      stats.label = "";
      this.stats = stats;
      // A new tracker always starts as a first launch.
      this.firstLaunch = true;
   }
}
