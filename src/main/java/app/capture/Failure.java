/*
 * Immutable value describing a failed attempt through the z1 exception, an integer error code and
 * an attempt count, with value equality over all three.
 */
package app.capture;

import com.braintreepayments.api.z1;

import app.support2.AppSettings;
import app.support2.HashCodes;

public final class Failure extends AppSettings {
    public final z1 exception;
    public final int errorCode;
    public final int attemptCount;

    public Failure(z1 exception, int errorCode, int attemptCount) {
        this.exception = exception;
        this.errorCode = errorCode;
        this.attemptCount = attemptCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failure)) {
            return false;
        }
        Failure failure = (Failure) obj;
        // exception is dereferenced here and in hashCode, so it must be non-null; the two ints are
        // then compared directly.
        return this.exception.equals(failure.exception) && this.errorCode == failure.errorCode && this.attemptCount == failure.attemptCount;
    }

    @Override
    public final int hashCode() {
        // Built from exception, errorCode and attemptCount, the same fields that equals uses.
        return Integer.hashCode(this.attemptCount) + HashCodes.combineHashes(this.errorCode, this.exception.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Failure(exception=");
        sb.append(this.exception);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", attemptCount=");
        return com.stripe.android.common.ui.b.n(sb, this.attemptCount, ')');
    }
}
