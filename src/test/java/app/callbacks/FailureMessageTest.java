/*
 * Checks that the failure text ends with the error's message when it has one and otherwise with
 * the error's toString, which for a message-less exception is its class name.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import org.junit.Test;

public class FailureMessageTest {
    @Test
    public void failureTextEndsWithTheErrorsMessageOrTheErrorItself() {
        assertEquals("Failed to close H264 writer: disk full",
                new FailureMessage(7, new IOException("disk full")).build());
        assertEquals("Failed to close H264 writer: java.io.IOException",
                new FailureMessage(7, new IOException()).build());
    }
}
