package lambdas;

import java.util.List;

/** The placement of a custom-measured layout: its children and the policy that measured them. */
public final class PlaceChildren {
    public final int kind;
    public final List placeables;
    public final Object policy;

    public PlaceChildren(int kind, List placeables, Object policy) {
        this.kind = kind;
        this.placeables = placeables;
        this.policy = policy;
    }
}
