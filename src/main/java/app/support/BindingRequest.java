package app.support;

import java.util.List;

/** Use cases to bind to a camera; an exclusive request shares its owner with no other bound camera. */
public final class BindingRequest {
    public final List<Object> useCases;
    public final boolean exclusive;

    public BindingRequest(List<Object> useCases, boolean exclusive) {
        this.useCases = useCases;
        this.exclusive = exclusive;
    }
}
