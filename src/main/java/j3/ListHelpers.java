package j3;

import java.util.List;

/** List helpers under the name the Reed-Solomon encoder uses. */
public final class ListHelpers {
    private ListHelpers() {
    }

    /** The element fromEnd places from the end of list (1 is the last). */
    public static Object d(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
