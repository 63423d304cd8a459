package gq

import io.flutter.plugin.common.MethodChannel

/** Flutter's method-call handler, under the name the plugins use. */
typealias FlutterMethodCallHandler = MethodChannel.MethodCallHandler
