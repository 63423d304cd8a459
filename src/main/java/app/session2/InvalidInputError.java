/*
 * Upload result with no fields, so all instances are equal and print the same fixed reason.
 */
package app.session2;

public final class InvalidInputError extends UploadResult {
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InvalidInputError)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash, matching the equals that treats every instance as equal.
        return -2054335079;
    }

    @Override
    public String toString() {
        return "InvalidInput(reason=Session ID is blank)";
    }
}
