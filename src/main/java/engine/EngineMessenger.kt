package engine

/** The engine's Dart executor, which the spell-check channel is opened on. */
typealias EngineMessenger = io.flutter.embedding.engine.dart.DartExecutor
