package ls;

import java.util.List;

/** The constants of an enum class as a list, in declaration order (enums.EnumEntries builds it). */
public interface EnumEntries<E> extends List<E> {
}
