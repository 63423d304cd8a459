/*
 * Contract to configure with a FramePacket, read chunks through a suspending call, and flush.
 */
package app.session2;

import kotlin.coroutines.Continuation;

public interface SessionController {
    void configure(FramePacket config);
    Object readChunk(Continuation<? super FramePacket> cont);
    void flush();
}
