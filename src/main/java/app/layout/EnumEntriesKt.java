package app.layout;

import enums.EnumEntries;

/** Builds an enum class's entries list from its values(). */
public final class EnumEntriesKt {
    private EnumEntriesKt() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return new EnumEntries<>(values);
    }
}
