/*
 * Builds one of two log lines from a ScreenVideoController, chosen by kind: 0 describes the
 * session's video config, and any other value reports the frame scheduler's rate from
 * encodingConfig.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

public final class ConfigLogMessage implements LogMessage {
    public final int kind;
    public final ScreenVideoController session;

    public ConfigLogMessage(ScreenVideoController controller, int type) {
        this.kind = type;
        this.session = controller;
    }

    @Override
    public final String build() {
        StringBuilder builder;
        switch (this.kind) {
            case 0 -> {
                builder = new StringBuilder("[VIDEO_CONFIG] Using session-specific VideoConfig: quality=");
                ScreenVideoController session = this.session;
                builder = builder.append(session.sessionContext.config.quality).append(", ").append(session.sessionContext.config.width).append("x").append(session.sessionContext.config.height).append("@");
                // fps is truncated to int and raised to at least 1, so 0.5 prints as 1fps.
                int max = (int) session.sessionContext.config.fps;
                // Bitrate is integer-divided to kbps: 2500000 prints as 2500, 999 as 0.
                return builder.append(max < 1 ? 1 : max).append("fps, ").append(session.sessionContext.config.bitrate / 1000).append("kbps").toString();
            }
            default -> {
                builder = new StringBuilder("Frame scheduler started at ");
                return app.layout.StringFormatter.format(this.session.encodingConfig.frameRate, " fps", builder);
            }
        }
    }
}
