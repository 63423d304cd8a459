package bytestream;

import java.io.IOException;

/**
 * A source of bytes read into a buffer.
 */
public interface ByteReader {
    /** Reads up to count bytes into buffer at offset; the number read, or -1 at the end. */
    int read(byte[] buffer, int offset, int count) throws IOException;
}
