/*
 * Keeps a list of use cases with no duplicates. addUseCases skips any already held and throws on a
 * null. removeUseCases drops the given ones. getUseCases returns a copy, so callers never change
 * the held list.
 */
package group;

import app.support.CameraIdentifier;

import java.util.ArrayList;
import java.util.Collection;

/** The use cases bound to a set of cameras, which run them while attached. */
public final class CameraGroup {
    public final CameraIdentifier identifier;
    private final ArrayList<Object> useCases = new ArrayList<>();
    public boolean attached;

    public CameraGroup(CameraIdentifier identifier) {
        this.identifier = identifier;
    }

    public ArrayList<Object> getUseCases() {
        return new ArrayList<>(useCases);
    }

    public void addUseCases(Collection<?> added) throws BindingException {
        for (Object useCase : added) {
            if (useCase == null) {
                // A null stops the loop partway, and use cases before it in the collection stay
                // added.
                throw new BindingException("A use case is missing");
            }
            if (!useCases.contains(useCase)) {
                useCases.add(useCase);
            }
        }
    }

    public void removeUseCases(Collection<?> removed) {
        useCases.removeAll(removed);
    }
}
