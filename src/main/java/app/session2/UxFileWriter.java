/*
 * Opens a video output file for writing. It creates missing parent folders and empties any
 * existing content. It holds the start and end marker bytes, the frame size and bitrate, and
 * counters for frames, data size and last timestamp. close drops the pending bytes and closes the
 * file.
 */
package app.session2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 自定义视频文件格式写入器。
 */
public final class UxFileWriter implements Closeable {
    /**
     * The markers are fixed ASCII byte sequences: six bytes for the header and five for the end.
     */
    public static final byte[] headerMagic = "UXH264".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] endMagic = "UXEND".getBytes(StandardCharsets.US_ASCII);

    public byte[] pendingBytes;
    public boolean started = false;
    public boolean closed = false;
    public int frameCount = 0;
    public long dataSize = 0L;
    public long lastTimestampUs = 0L;
    public final int width;
    public final int height;
    public final int bitrate;
    public final RandomAccessFile file;

    public UxFileWriter(File outputFile, int width, int height, int bitrate) throws IOException {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        File parent = outputFile.getParentFile();
        // The result of mkdirs is not checked. If the folder still does not exist, the
        // RandomAccessFile constructor throws FileNotFoundException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        this.file = new RandomAccessFile(outputFile, "rw");
        // Truncates the file, so reopening an existing path discards its earlier content.
        this.file.setLength(0L); // 打开时清空
    }

    @Override
    public final synchronized void close() throws IOException {
        this.pendingBytes = null;
        if (!closed) {
            file.close();
        }
    }
}
