package imaging;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A stream that keeps what it read in buffer, so reset() rewinds it to its start; once more than
 * markLimit bytes were read, it can no longer be rewound.
 */
public final class RecyclableStream extends InputStream {
    private final InputStream in;
    public byte[] buffer = new byte[8192];
    public int markLimit = Integer.MAX_VALUE;
    private int count;
    private int pos;
    private boolean invalidated;

    public RecyclableStream(InputStream in) {
        this.in = in;
    }

    @Override
    public synchronized int read() throws IOException {
        if (pos < count) {
            return buffer[pos++] & 0xff;
        }
        int next = in.read();
        if (next < 0) {
            return -1;
        }
        if (count < markLimit && !invalidated) {
            if (count == buffer.length) {
                buffer = Arrays.copyOf(buffer, Math.min(Math.max(count * 2, 1), markLimit));
            }
            buffer[count++] = (byte) next;
            pos++;
        } else {
            invalidated = true;
        }
        return next;
    }

    @Override
    public synchronized void reset() {
        if (invalidated) {
            throw new IllegalStateException("Mark has been invalidated, pos: " + pos + " markLimit: " + markLimit);
        }
        pos = 0;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
