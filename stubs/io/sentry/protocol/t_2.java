// Stand-in for Sentry's event id (named t_2 in the code); b is the empty id.
package io.sentry.protocol;

import java.util.UUID;

public final class t_2 {
    public static final t_2 b = new t_2(new UUID(0, 0));
    private final UUID uuid;

    public t_2(UUID uuid) {
        this.uuid = uuid;
    }

    /** An id from its text: 32 hex digits, with or without the UUID's dashes. */
    public t_2(String id) {
        this(UUID.fromString(id.length() == 32
                ? id.replaceFirst("(.{8})(.{4})(.{4})(.{4})(.{12})", "$1-$2-$3-$4-$5") : id));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t_2 && uuid.equals(((t_2) other).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return uuid.toString().replace("-", "");
    }
}
