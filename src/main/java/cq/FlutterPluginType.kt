package cq

import io.flutter.embedding.engine.plugins.FlutterPlugin

/** Flutter's plugin type, under the name the plugins use. */
typealias FlutterPluginType = FlutterPlugin
