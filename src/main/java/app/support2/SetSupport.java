package app.support2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Set helpers.
 */
public final class SetSupport {
    private SetSupport() {
    }

    /**
     * Removes from set every element of collection; walks whichever of the two is smaller (a
     * collection that is not a set is walked as given). True when the set changed.
     */
    public static boolean removeAllImpl(Set<?> set, Collection<?> collection) {
        boolean changed = false;
        if (collection instanceof Set && collection.size() > set.size()) {
            for (Iterator<?> it = set.iterator(); it.hasNext(); ) {
                if (collection.contains(it.next())) {
                    it.remove();
                    changed = true;
                }
            }
        } else {
            for (Object element : collection) {
                changed |= set.remove(element);
            }
        }
        return changed;
    }
}
