package app.layout;

import ls.EnumEntryList;

/* enumEntries(values()). */
public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    /** An immutable list over a copy of the enum's constants, in declaration order. */
    public static <E extends Enum<E>> EnumEntryList<E> a(E[] entries) {
        return new enums.EnumEntries<>(entries.clone());
    }
}
