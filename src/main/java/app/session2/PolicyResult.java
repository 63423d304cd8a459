/*
 * Outcome of a policy check. The no-argument constructor means allowed with no reason, and the
 * other constructor means denied with the given reason code.
 */
package app.session2;

public final class PolicyResult {

    public final boolean allow;

    public final SkipReasonCode reason;

    public PolicyResult() {
        this.allow = true;
        this.reason = null;
    }

    public PolicyResult(SkipReasonCode reason) {
        this.allow = false;
        this.reason = reason;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PolicyResult)) return false;
        PolicyResult that = (PolicyResult) obj;
        // Reasons are compared by reference, not with equals.
        return this.allow == that.allow && this.reason == that.reason;
    }

    @Override
    public int hashCode() {
        // An allowed result hashes to Boolean.hashCode(true) * 31 = 1231 * 31 = 38161.
        int hash = Boolean.hashCode(allow);
        hash = 31 * hash + (reason == null ? 0 : reason.hashCode()); // null-safe
        return hash;
    }

    @Override
    public String toString() {
        return "Result(allow=" + allow + ", reason=" + reason + ")";
    }
}
