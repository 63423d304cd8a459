// Stand-in for Sentry's event id (named t_2 in the code); b is the empty id.
package io.sentry.protocol;

import java.util.UUID;

public final class t_2 {
    public static final t_2 b = new t_2(new UUID(0, 0));
    private final UUID uuid;

    public t_2(UUID uuid) {
        this.uuid = uuid;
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
