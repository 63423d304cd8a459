package app.frame;

import android.graphics.Bitmap;

/**
 * A screenshot capture strategy.
 */
public interface CaptureStrategy {
  /**
   * The Bitmap parameter is named config here. An implementation may return its result without
   * suspending.
   */
  Object capture(ActivityRef activity, Bitmap config, coroutines.Continuation onResult);
}
