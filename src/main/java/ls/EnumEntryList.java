package ls;

import kotlin.enums.EnumEntries;

/* Kotlin's EnumEntries under its obfuscated name: the constants of an enum as a read-only list. */
public interface EnumEntryList<E extends Enum<E>> extends EnumEntries<E> {
}
