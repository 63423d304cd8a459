/*
 * Log message for the number of frames whose timestamps were adjusted; build writes a fixed
 * prefix, then hands the count, the " frames" suffix and the builder to StringFormatter.format.
 */
package app.session2;

import app.layout.StringFormatter;
import com.uxcam.screenaction.log.LogMessage;

public final class DroppedFrameLog implements LogMessage {
    public final int frameCount;

    public DroppedFrameLog(int frameCount) {
        this.frameCount = frameCount;
    }

    @Override
    public String build() {
        StringBuilder builder = new StringBuilder();
        builder.append("H264ToMp4Remuxer: adjusted PTS for ");
        return StringFormatter.format(frameCount, " frames", builder);
    }
}
