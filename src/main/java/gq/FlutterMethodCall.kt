package gq

import io.flutter.plugin.common.MethodCall

/** Flutter's method call: the method name and its arguments. */
typealias FlutterMethodCall = MethodCall
