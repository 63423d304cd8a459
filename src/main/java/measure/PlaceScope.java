package measure;

import graphics.LayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Places a parent's measured items. Offsets are packed ints: x in the high half, y in the low half. */
public class PlaceScope {
    public void place(PlaceableItem item, int x, int y, float zIndex) {
        item.placeAt(pack(x, y), zIndex, null);
    }

    /** Places [item] at a packed offset, at z-index 0. */
    public static void placeAt(PlaceScope scope, PlaceableItem item, long position) {
        scope.place(item, (int) (position >> 32), (int) position, 0f);
    }

    /**
     * Places [item] at (x, y) with the layer block that sets up its graphics layer. [defaults] has
     * a bit for each argument left at its default: 4 is the z-index, which is then 0.
     */
    public static void placeWithLayer(PlaceScope scope, PlaceableItem item, int x, int y,
            Function1<? super LayerScope, Unit> layerBlock, int defaults) {
        item.placeAt(pack(x, y), 0f, layerBlock);
    }

    private static long pack(int x, int y) {
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }
}
