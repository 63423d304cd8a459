package app.layout;

import ls.a_2;

/* enumEntries(values()) under its obfuscated name. */
public final class i6_2 {
    private i6_2() {
    }

    /** An immutable list over a copy of the enum's constants, in declaration order. */
    public static <E extends Enum<E>> a_2<E> a(E[] entries) {
        return new enums.EnumEntries<>(entries.clone());
    }
}
