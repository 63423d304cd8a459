package graphics

import textfield.PathShape

/** A layout node with fixed graphics layer settings; [layerBlock] applies them to the layer. */
class SimpleLayerNode(@JvmField var shape: PathShape?, @JvmField var clip: Boolean) {
    @JvmField
    val layerBlock: (LayerScope) -> Unit = { scope ->
        val layer = scope as LayerScopeImpl
        layer.setShape(shape)
        layer.setClip(clip)
    }
}
