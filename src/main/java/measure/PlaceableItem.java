package measure;

import graphics.LayerScope;
import graphics.LayerScopeImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A measured item that its parent places: where (a packed int offset, x in the high half), at
 * which z-index, and the graphics layer its layer block set up.
 */
public class PlaceableItem {
    public long position;
    public float zIndex;
    public Function1<? super LayerScope, Unit> layerBlock;
    public final LayerScopeImpl layer = new LayerScopeImpl();

    /** Takes the position and z-index; a layer block is run on the item's layer. */
    public void placeAt(long position, float zIndex, Function1<? super LayerScope, Unit> layerBlock) {
        this.position = position;
        this.zIndex = zIndex;
        this.layerBlock = layerBlock;
        if (layerBlock != null) {
            layerBlock.invoke(layer);
        }
    }
}
