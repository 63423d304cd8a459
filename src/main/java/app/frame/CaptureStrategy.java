/*
 * One screenshot approach, written as a suspend function that takes the caller's continuation
 * last.
 */
package app.frame;

import android.graphics.Bitmap;

/**
 * A screenshot capture strategy.
 */
public interface CaptureStrategy {
  Object capture(FrameCaptureRequest activity, Bitmap config, kotlin.coroutines.Continuation onResult);
}
