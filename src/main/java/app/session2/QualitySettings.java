/*
 * An immutable value type for encoder quality: frame rate, scale factor, bits per pixel per frame,
 * and key-frame interval in seconds.
 */
package app.session2;

public final class QualitySettings {
   public final double fps;
   public final double scaleFactor;
   public final double bitsPerPixelPerFrame;
   public final int iFrameIntervalSec;

   public QualitySettings(double fps, double scaleFactor, double bitsPerPixelPerFrame, int iFrameIntervalSec) {
      this.fps = fps;
      this.scaleFactor = scaleFactor;
      this.bitsPerPixelPerFrame = bitsPerPixelPerFrame;
      this.iFrameIntervalSec = iFrameIntervalSec;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof QualitySettings) {
            QualitySettings settings = (QualitySettings) other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            if (Double.compare(this.fps, settings.fps) == 0 && Double.compare(this.scaleFactor, settings.scaleFactor) == 0 && Double.compare(this.bitsPerPixelPerFrame, settings.bitsPerPixelPerFrame) == 0 && this.iFrameIntervalSec == settings.iFrameIntervalSec) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Combines the field hashes with multiplier 31. Double.hashCode uses the same bit patterns
      // that Double.compare distinguishes, so equal objects always hash alike.
      return ((Double.hashCode(this.fps) * 31 + Double.hashCode(this.scaleFactor)) * 31 + Double.hashCode(this.bitsPerPixelPerFrame)) * 31 + Integer.hashCode(this.iFrameIntervalSec);
   }

   @Override
   public final String toString() {
      // The last value and the closing ')' are passed with the builder to
      // com.stripe.android.common.ui.b.n, whose result is returned.
      return com.stripe.android.common.ui.b.n(new StringBuilder("QualitySettings(fps=").append(this.fps)
              .append(", scaleFactor=").append(this.scaleFactor).append(", bitsPerPixelPerFrame=").append(this.bitsPerPixelPerFrame)
              .append(", iFrameIntervalSec="), this.iFrameIntervalSec, ')');
   }
}
