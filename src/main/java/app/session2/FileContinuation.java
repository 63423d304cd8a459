package app.session2;

import java.io.File;

import coroutines.BaseContinuation;

/**
 * Holds a suspended uploadFileChunk call. The session id, metadata, file and chunk are kept across
 * the suspension.
 */
public final class FileContinuation extends BaseContinuation {
        public SessionUploader uploader;
        public Object sessionId;
        public Object metadata;
        public File file;
        public UploadChunk chunk;
        public Object result;
        public int state;
        public final SessionUploader host;

        public FileContinuation(SessionUploader host, BaseContinuation completion) {
            super(completion);
            this.host = host;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            // Sets the sign bit and keeps the lower bits before re-entering uploadFileChunk with
            // this continuation.
            this.state |= Integer.MIN_VALUE;
            return this.host.uploadFileChunk(null, null, null, null, this);
        }
    }
