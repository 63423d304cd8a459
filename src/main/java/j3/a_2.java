package j3;

import java.util.List;

/** List helpers under the name the Reed-Solomon encoder uses. */
public final class a_2 {
    private a_2() {
    }

    /** The element fromEnd places from the end of list (1 is the last). */
    public static Object d(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
