package gq

import io.flutter.plugin.common.MethodChannel

/** Flutter's reply to a method call: success, error or not implemented. */
typealias FlutterMethodResult = MethodChannel.Result
