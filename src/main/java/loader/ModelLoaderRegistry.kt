package loader

/** Builds a model loader from the loaders registered so far. */
interface ModelLoaderRegistry {
    fun build(v: ModelLoaderRegistryView): ModelLoader
}
