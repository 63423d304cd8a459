package placement;

import java.util.List;

/** The placement of a layout that places all its measured children, in list order. */
public final class PlaceAll {
    public final List placeables;
    public final int kind;

    public PlaceAll(List placeables, int kind) {
        this.placeables = placeables;
        this.kind = kind;
    }
}
