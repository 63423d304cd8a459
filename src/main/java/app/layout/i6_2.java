package app.layout;

import ls.EnumEntryList;

/* enumEntries(values()) under its obfuscated name. */
public final class i6_2 {
    private i6_2() {
    }

    /** An immutable list over a copy of the enum's constants, in declaration order. */
    public static <E extends Enum<E>> EnumEntryList<E> a(E[] entries) {
        return new enums.EnumEntries<>(entries.clone());
    }
}
