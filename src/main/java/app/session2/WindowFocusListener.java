/*
 * A one-shot focus listener. The first time the window gains focus, it stores the time since the
 * tracker's startTimeMillis in stats.focusDurationMs, then removes itself from the decor view's
 * tree observer.
 */
package app.session2;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
   public final ForegroundTracker tracker;
   public final Activity activity;

   public WindowFocusListener(ForegroundTracker tracker, Activity activity) {
      this.tracker = tracker;
      this.activity = activity;
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      // Focus loss does nothing, and the listener stays registered until focus is gained.
      if (hasFocus) {
         long currentTimeMillis = System.currentTimeMillis();
         ForegroundTracker tracker = this.tracker;
         long elapsed = currentTimeMillis - tracker.startTimeMillis;
         // Negative gaps become 0, for example when the clock moved backwards or startTimeMillis
         // was set after now.
         long clamped = elapsed <= 0L ? 0L : elapsed;
         tracker.stats.focusDurationMs = clamped;
         // Removing the listener makes the measurement run once, so later focus changes never
         // overwrite it.
         this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
      }
   }
}
