/*
 * Screenshot command holding a single duration in milliseconds, with equality, hash and text all
 * based on that value.
 */
package app.session2;

public final class FillBlackFrameGap extends ScreenshotCommand {
    public final long durationMs;

    public FillBlackFrameGap(final long durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FillBlackFrameGap)) {
            return false;
        }
        return this.durationMs == ((FillBlackFrameGap)o).durationMs;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so two gaps with the same durationMs hash alike.
        return Long.hashCode(this.durationMs);
    }

    @Override
    public String toString() {
        // The text begins with FillBlackFrameGap(durationMs= and b.o is handed the value and the
        // closing parenthesis.
        return com.stripe.android.common.ui.b.o(new StringBuilder("FillBlackFrameGap(durationMs="), this.durationMs, ')');
    }
}
