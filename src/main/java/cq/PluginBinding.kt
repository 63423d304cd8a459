package cq

import io.flutter.embedding.engine.plugins.FlutterPlugin

/** The binding Flutter hands a plugin on attach: its context and the messenger. */
typealias PluginBinding = FlutterPlugin.FlutterPluginBinding
