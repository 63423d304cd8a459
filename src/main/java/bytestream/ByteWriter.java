package bytestream;

import java.io.IOException;

/**
 * A sink of bytes written from a buffer.
 */
public interface ByteWriter {
    void write(byte[] buffer, int offset, int count) throws IOException;
}
