/*
 * Builds one of two log lines about a FrameCapturer, chosen by kind. Kind 0 reports that recording
 * resumed after elapsedMs, along with the capturer's black-frame count. Any other kind reports a
 * capture timeout with the attempt number and the timeout percentage. The counters are read from
 * source when build runs, not when the message is created.
 */
package app.session2;

import app.layout.StringFormatter;
import com.uxcam.screenaction.log.LogMessage;

public final class FrameCaptureTimeoutLog implements LogMessage {
    public final int kind;
    public final FrameCapturer source;
    public final long elapsedMs;

    public FrameCaptureTimeoutLog(FrameCapturer source, long elapsedMs, int kind) {
        this.kind = kind;
        this.source = source;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final String build() {
        StringBuilder builder;
        switch (this.kind) {
            case 0:
                builder = new StringBuilder("BitmapFrameSource: Recording resumed after");
                builder.append(this.elapsedMs);
                builder.append(", generated");
                this.source.getClass();
                return StringFormatter.format(this.source.blackFrameCount, " black frames", builder);
            default:
                builder = new StringBuilder("Frame capture timeout after ");
                builder.append(this.elapsedMs);
                builder.append("ms (attempt #");
                builder.append(this.source.attemptCount);
                builder.append(", timeout rate: ");
                FrameCapturer source = this.source;
                // The percentage is timeoutCount times 100 over attemptCount, done in double, so 3
                // timeouts in 12 attempts gives 25.0. With zero attempts the division yields NaN
                // or Infinity rather than throwing.
                builder.append((((double) source.timeoutCount) * 100.0d) / ((double) source.attemptCount));
                builder.append("%)");
                return builder.toString();
        }
    }

}
