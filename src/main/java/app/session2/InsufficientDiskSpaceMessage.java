/*
 * Log message comparing free and needed disk space: 1024 available and 4096 required read as
 * Available: 1024 bytes, Required: 4096 bytes.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

public final class InsufficientDiskSpaceMessage implements LogMessage {

    public final long bytesAvailable;
    public final long bytesRequired;

    public InsufficientDiskSpaceMessage(long available, long required) {
        bytesAvailable = available;
        bytesRequired = required;
    }

    @Override
    public String build() {
        return "Insufficient disk space. Available: " + bytesAvailable + " bytes, Required: " + bytesRequired + " bytes";
    }
}
