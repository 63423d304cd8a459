/*
 * Screenshot command holding an elapsed time and a configured delay in milliseconds, compared on
 * both values.
 */
package app.session2;

public final class ResumeShortBreak extends ScreenshotCommand {
    public final long elapsedMs;
    public final long configuredDelayMs;

    public ResumeShortBreak(final long elapsedMs, final long configuredDelayMs) {
        this.elapsedMs = elapsedMs;
        this.configuredDelayMs = configuredDelayMs;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResumeShortBreak)) {
            return false;
        }
        final ResumeShortBreak resumeShortBreak = (ResumeShortBreak)o;
        return this.elapsedMs == resumeShortBreak.elapsedMs && this.configuredDelayMs == resumeShortBreak.configuredDelayMs;
    }

    @Override
    public int hashCode() {
        // The elapsed hash times 31 plus the delay hash; elapsedMs 1 and configuredDelayMs 2 give
        // 31 + 2 = 33.
        final int n = Long.hashCode(this.elapsedMs) * 31;
        return Long.hashCode(this.configuredDelayMs) + n;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("ResumeShortBreak(elapsedMs=");
        b.append(this.elapsedMs);
        b.append(", configuredDelayMs=");
        // The delay is the last value and is passed to b.o along with the closing parenthesis.
        return com.stripe.android.common.ui.b.o(b, this.configuredDelayMs, ')');
    }
}
