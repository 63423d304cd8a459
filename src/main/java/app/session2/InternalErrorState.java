/*
 * Session state with no fields, so every instance equals every other.
 */
package app.session2;

public final class InternalErrorState extends SessionState {
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InternalErrorState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps equal instances hashing alike.
        return -319545156;
    }

    @Override
    public String toString() {
        return "Internal(reason=validateAndStartVerification)";
    }
}
