package app.session2;

import continuation.Continuation2;

/**
 * readChunk is continuation-based and returns a plain Object.
 */
public interface SessionController {
    void configure(FramePacket config);
    Object readChunk(Continuation2 cont);
    void flush();
}
