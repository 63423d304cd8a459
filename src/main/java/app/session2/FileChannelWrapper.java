/*
 * Exposes a FileChannel through the ByteChannel interfaces by forwarding each call to it.
 * Position, blocking and exceptions are therefore the FileChannel's own, and closing the wrapper
 * closes that channel.
 */
package app.session2;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public final class FileChannelWrapper implements ByteChannel, Channel, Closeable, ReadableByteChannel, WritableByteChannel {

    public final FileChannel channel;

    public FileChannelWrapper(FileChannel fileChannel) {
        channel = fileChannel;
    }

    @Override // java.nio.channels.Channel
    public void close() throws IOException {
        channel.close();
    }

    @Override // java.nio.channels.Channel
    public boolean isOpen() {
        return channel.isOpen();
    }

    /**
     * Returns the byte count read, or -1 at end of file, as FileChannel.read does.
     */
    @Override // java.nio.channels.ReadableByteChannel
    public int read(ByteBuffer byteBuffer) throws IOException {
        return channel.read(byteBuffer);
    }

    @Override // java.nio.channels.WritableByteChannel
    public int write(ByteBuffer byteBuffer) throws IOException {
        return channel.write(byteBuffer);
    }
}
