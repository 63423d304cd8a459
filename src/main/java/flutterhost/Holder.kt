package flutterhost

import loader.EngineLoader

/** The engine loader's start task: the loader whose engine it starts on the loader's executor. */
class Holder(@JvmField val engine: EngineLoader)
