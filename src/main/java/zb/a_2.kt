package zb

import io.flutter.embedding.engine.dart.DartExecutor

/** Flutter's Dart executor, under the name the plugins use. */
typealias a_2 = DartExecutor
