// Stand-in for Google Analytics' measurement flag group (named c7_2 in the code): each flag answers
// its default value through b().
package com.google.android.gms.internal.measurement;

public final class c7_2 {
    public static final Flag A = new Flag(0L);
    public static final Flag F = new Flag(0L);
    public static final Flag H = new Flag(0L);
    public static final Flag I = new Flag(0L);
    public static final Flag j = new Flag(0L);
    public static final Flag l0 = new Flag(0L);
    public static final Flag q = new Flag(0L);
    public static final Flag v = new Flag(0L);

    /** One flag and its default value. */
    public static final class Flag {
        private final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object b() {
            return value;
        }
    }

    /** A flag group's loaded instance, as the group's supplier holds it. */
    public static final class Holder {
        public final Object a;

        public Holder(Object a) {
            this.a = a;
        }
    }
}
