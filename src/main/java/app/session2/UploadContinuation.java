/*
 * Saves the endpoint, failure reason, token and mutex of a suspended
 * SessionLifecycle.onVerificationFailed call so the call can resume.
 */
package app.session2;

import coroutines.BaseContinuation;
import kotlinx.coroutines.sync.Mutex;

public final class UploadContinuation extends BaseContinuation {
        public SessionLifecycle sender;
        public String endpoint;
        public FailureReason payload;
        public String token;
        public Mutex request;
        public Object result;
        public int state;
        public final SessionLifecycle host;

        public UploadContinuation(SessionLifecycle host, BaseContinuation completion) {
            super(completion);
            this.host = host;
        }

        /**
         * Stores the result, sets the sign bit of state and re-enters onVerificationFailed with
         * null arguments and this continuation.
         */
        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.state |= Integer.MIN_VALUE;
            return this.host.onVerificationFailed(null, null, null, this);
        }
    }
