package app.bridge3

/**
 * The sink that engine log messages go to while it is set.
 */
class EngineLogSink
