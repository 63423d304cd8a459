package com.uxcam.screenaction.log;

/**
 * A log line built only when it is written, so messages that are filtered out cost nothing.
 */
public interface LogMessage {
    String build();
}
