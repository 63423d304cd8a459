package graphics

/** A layout node whose graphics layer is set up by [layerBlock]. */
class BlockLayerNode(@JvmField var layerBlock: (LayerScope) -> Unit)
