package shared;

import enums.EnumEntries;

/** Builds the entries list of an enum class from its values(). */
public final class EnumSupport {
    private EnumSupport() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return new EnumEntries<>(values);
    }
}
