package app.layout;

import java.util.AbstractList;
import java.util.RandomAccess;

import ls.a_2;

/* enumEntries(values()) under its obfuscated name. */
public final class i6_2 {
    private i6_2() {
    }

    /** An immutable list over a copy of the enum's constants, in declaration order. */
    public static <E extends Enum<E>> a_2<E> a(E[] entries) {
        return new Entries<>(entries.clone());
    }

    private static final class Entries<E extends Enum<E>> extends AbstractList<E> implements a_2<E>, RandomAccess {
        private final E[] entries;

        Entries(E[] entries) {
            this.entries = entries;
        }

        @Override
        public E get(int index) {
            return entries[index];
        }

        @Override
        public int size() {
            return entries.length;
        }
    }
}
