package loader

/** A model loader (the loaders package's, of any model and data). */
typealias ModelLoader = loaders.ModelLoader<*, *>
