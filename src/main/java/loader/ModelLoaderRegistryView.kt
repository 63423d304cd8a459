package loader

/** The model loaders registered so far (the loaders package's view). */
typealias ModelLoaderRegistryView = loaders.ModelLoaderRegistryView
